/*
 * Builds signed GET requests for a paged hot-knowledge list, a content click count and a course's
 * class plan, and hands the answers to an IHotKnowledListView. Each builder passes an endpoint
 * path to RequestPackage.newSign, and the overridden callbacks route replies by comparing
 * requestTag with those same path strings, so a path must match in both places. Replies are
 * handled raw in onRequestNoParse: the list is parsed into MainHotKnowledEntity objects, the click
 * gets a bare acknowledgement and the class plan is passed on as text.
 */
package com.elratra.trainingroom.module.hotknowled.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.module.hotknowled.iview.IHotKnowledListView;
import com.elratra.trainingroom.module.main.entity.MainHotKnowledEntity;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHotKnowledListPresenter extends BassPresenter {

    /**
     * Kept apart from the base class; the constructor does not set it, so getActivity returns null
     * until setActivity is called.
     */
    private Activity activity;
    /**
     * Held as the raw interface type, so the same generic methods take a List on success and a
     * String message on failure.
     */
    private IHotKnowledListView iHotKnowledListView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public IHotKnowledListPresenter(IHotKnowledListView iMainView, Activity activity) {
        super(iMainView, activity);
        this.iHotKnowledListView = iMainView;
    }

    /**
     * Page size and index are sent as strings and showLoading sets the package's loading flag;
     * this request goes through requestNetworkDataGet, not the newRequestNetworkDataGet used by
     * the other two.
     */
    public void getHotKnowledgeList(String mPageSize,String pageIndex,boolean showLoading){
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        mainCourseRequest.setPageSize(mPageSize);
        mainCourseRequest.setPage(pageIndex);
        mainCourseRequest.setHome("0");
        RequestPackage requestPackage = RequestPackage.newSign("hot-knowledge/index",
                mainCourseRequest, null);
        requestPackage.setLoading(showLoading);
        requestNetworkDataGet(requestPackage);
    }

    /***
     * 点击浏览次数，统计
     * @param id_activities
     */
    public void postVisitCourseRequest(String id_activities){
        HLPageviewsRequest mVisitCourseRequest = new HLPageviewsRequest();
        mVisitCourseRequest.setCourses_id(id_activities);
        // Calls getId on the stored user info directly, so UserHelper must already hold a user's
        // info.
        mVisitCourseRequest.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        mVisitCourseRequest.setType(1);
        RequestPackage requestPackage = RequestPackage.newSign("conntent/click", mVisitCourseRequest, null);
        // The count is sent with loading switched off and service version 2 set for this endpoint.
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

    public void getCourseClass(String id_activities){
        OnlineCourseOrderListRequest onlineCourseOrderListRequest = new OnlineCourseOrderListRequest();
        onlineCourseOrderListRequest.setCourse_id(id_activities);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/get-course-class",
                onlineCourseOrderListRequest, null);
        // Service version 7 is set and the loading flag keeps the package default; the reply
        // reaches the view untouched.
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * Left empty: every handled reply is read in onRequestNoParse instead.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String requestTag, Object attachData) {

    }

    @Override
    protected void onRequestFail(Response response, String requestTag, Call call, Object attachData, String message) {
        // Only the list request reports failure to the view; failed click or class-plan requests
        // end here.
        switch (requestTag) {
            case "hot-knowledge/index":
                //获取热点知识列表失败
                iHotKnowledListView.updateknoweldgListFail(message);
                break;

        }
    }

    @Override
    protected void onRequestNoParse(String result, String requestTag, Object attachData) {
        switch (requestTag) {
            case "hot-knowledge/index":
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray mHotKnowledArray = obj.optJSONArray("data");
                    // A body without a data array, such as {"code":0}, yields an empty list, so
                    // the view still gets updateknoweldgList with zero items.
                    if (mHotKnowledArray == null) {
                        mHotKnowledArray = new JSONArray();
                    }
                    List<MainHotKnowledEntity> mHotKnowledEntityList = GsonUtils.
                            jsonToList(mHotKnowledArray.toString(),
                                    MainHotKnowledEntity.class);
                    iHotKnowledListView.updateknoweldgList(mHotKnowledEntityList);

                } catch (JSONException e) {
                    // Unparseable bodies are only logged, so the view gets neither an update nor a
                    // failure call.
                    e.printStackTrace();
                }
                break;
            case "conntent/click":
                iHotKnowledListView.getVisitCourseSuccess();
                break;
            case "edu/zy-app/course/get-course-class":
                //获取开班计划
                iHotKnowledListView.getCourseClass(result);
                break;
        }
    }
}
