/*
 * Handles course label tags: it fetches the full tag list, fetches the student's saved tags,
 * fetches courses for a label, and saves the student's chosen tags. The fetches are GETs and the
 * save is a POST, all signed for service version 7 with the loading indicator off. Only the tag
 * list and the save are routed back to ISelectClassView, through onRequestNoParse on success and
 * onRequestFail on error.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.iview.ISelectClassView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectClassPresenter extends BassPresenter {

    /**
     * Reachable only through the getter and setter; the constructor does not set it.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private ISelectClassView selectClassView;

    public SelectClassPresenter(ISelectClassView  selectClassView, Activity activity) {
        super(selectClassView, activity);
        this.selectClassView = selectClassView;
    }


    public void getCourseLableTags (){
        // Null body, since the tag list takes no parameters; the reply is parsed into
        // CourseLableTagsEntity items in onRequestNoParse.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/app-lable-get",null, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }



    public void getCourseLableSaveTags () {
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/app-lable-student-get",null, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    public void getCourseLableDatas(String page_index,String page_size,String lable_name){
        // Paging values are Strings here, unlike the int paging used by the other presenters.
        MainCourseRequest model = new MainCourseRequest();
        model.setPage_index(page_index);
        model.setPage_size(page_size);
        model.setLable_name(lable_name);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lable-course-get",model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);

    }




    /**
     * 课程标签
     * @param lable
     * @param uid
     */
    public void courseLableUpdateTags (ArrayList<CourseLableTagsEntity> lable, int uid ){
        // Sends the whole selected list and the user id in one request; on success
        // addCourseLableTagsSuccess is called with no data.
        MainCourseRequest model = new MainCourseRequest();
        model.setLable(lable);
        model.setUid(uid);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/app-lable-student-add",model,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }



    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {
        // Empty switch, so no parsed response is used by this presenter.
        switch (url) {
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attachData, String exception) {
        // Base failure handling runs first; after it, only the tag-list and tag-save paths notify
        // the view.
        super.onRequestFail(response, url, call, attachData, exception);
        switch (url) {
            case "edu/zy-app/course/app-lable-get":
                selectClassView.upCourseLableTagsFail(exception);

                break;
            case "edu/zy-app/course/app-lable-student-add":
                selectClassView.addCourseLableTagsFails(exception);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {

        switch (url) {
            case "edu/zy-app/course/app-lable-get":
                try {
                    // A missing or non-array "details" yields an empty list, so valid JSON always
                    // produces a list for the view; invalid JSON is caught and printed, and no
                    // view callback is made.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("details");
                    List<CourseLableTagsEntity> details = null != jsonArray ? GsonUtils.jsonToList(jsonArray.toString(), CourseLableTagsEntity.class) : new ArrayList<CourseLableTagsEntity>();
                    selectClassView.upCourseLableTags(details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "edu/zy-app/course/app-lable-student-add":
                // The reply body is not read; any raw success for this path counts as saved.
                selectClassView.addCourseLableTagsSuccess();
                break;
        }
    }


}
