/*
 * Drives the home tab. It builds requests for the integrated home data, the banner list,
 * recommended live courses, course label tags, the user's saved tags and the courses under one
 * label, and sends them through the base presenter. onRequestNoParse switches on the endpoint
 * string and turns each JSON reply into entities, mostly by pulling the "details" array, then
 * pushes them to ITabHomeView. onRequestFail reports errors for three of those endpoints after the
 * base class's own handling. getHomeDatasList fires two separate requests whose replies reach the
 * view through different callbacks.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.BannerRequest;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.module.main.entity.HomeDatasEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.iview.ITabHomeView;
import com.elratra.trainingroom.network.BaseRequest;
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

public class TabHomePresenter extends BassPresenter{
    /**
     * Only set through setActivity; the constructor hands its activity to the superclass and
     * leaves this field null until setActivity is called.
     */
    private Activity activity;
    private ITabHomeView tabHomeView;
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public TabHomePresenter(ITabHomeView ITabHomeView, Activity activity){
        super(ITabHomeView,activity);
        this.tabHomeView=ITabHomeView;
    }
    //----------------------获取首页数据接口方法-----------------------//
    public void getHomeDatasList(){
        // Reads identity from the stored user info with no null check, so user info must be loaded
        // before this runs.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setIdentity(UserHelper.getInstance().getUserInfo().getIdentity());
        RequestPackage requestPackage = RequestPackage.newSign("index/data-integration",baseRequest,null);
        requestPackage.setLoading(false);
        // Sent with requestNetworkDataGet and no service version, unlike the other requests in
        // this class, which use newRequestNetworkDataGet and set a version.
        requestNetworkDataGet(requestPackage);
        // A second, separate request: the banner reply reaches the view through getBannerData, not
        // updataHomeDatasList.
        BannerRequest bannerRequest = new BannerRequest(1);
        RequestPackage newrequestPackage = RequestPackage.newSign("edu/zy-app/banner/list",bannerRequest,null);
        newrequestPackage.setLoading(false);
        newrequestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(newrequestPackage);

    }
    //----------------------获取首页数据接口方法(直播列表)-----------------------//
    public void getHomeLiveDatasList(){
        // Sent with no parameters; its reply is later wrapped into a HomeDatasEntity that holds
        // only the webcast list.
        RequestPackage requestPackage = RequestPackage.newSign("live-course/recommend",null,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }
    //----------------------获取首页标签栏数据-------------------------//
    public void getCourseLableTags(){
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/app-lable-get",null,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    //----------------------获取首页标签收藏数据-------------------------//
    public void getCourseLableSaveTags(int uid){
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        // uid is the only field set; the reply is parsed the same way as the all-labels list but
        // delivered to upCourseLableSaveTags.
        mainCourseRequest.setUid(uid);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/app-lable-student-get",mainCourseRequest,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    //------------------获取首页课程分类标签下数据--------------------------//
    public void getCourseLableDatas(String pageindex, String pagesize, String labelname){
        // Page values are strings passed through unchanged; the reply's total_count is later
        // attached to the first returned course.
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        mainCourseRequest.setPage_index(pageindex);
        mainCourseRequest.setPage_size(pagesize);
        mainCourseRequest.setLable_name(labelname);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lable-course-get",mainCourseRequest,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String apiName, Object attach) {
        switch (apiName){
        }
    }
    @Override
    protected void onRequestFail(Response response, String apiName, Call call, Object attach, String errorMsg) {
        // Base handling runs first, then the view callback; the home data, live list and
        // all-labels endpoints have no case here and get only the base handling.
        super.onRequestFail(response, apiName, call, attach, errorMsg);
        switch (apiName){
            case "edu/zy-app/course/lable-course-get":
                tabHomeView.getHomeCourseClassDatasFails(errorMsg);
                break;
            case "edu/zy-app/course/app-lable-student-get":
                tabHomeView.upCourseLableSaveTagsFail(errorMsg);
                break;
            case "edu/zy-app/banner/list":
                // A banner failure reuses getBannerData with false, so the view must check the
                // flag to know the string is the failed Response turned into JSON text rather than
                // a banner list.
                tabHomeView.getBannerData(GsonUtils.getJsonString(response), false);
                break;
        }
    }
    @Override
    protected void onRequestNoParse(String result, String apiName, Object attach) throws JSONException {
        // Declared outside the switch because two cases fill courseModel in different ways.
        HomeDatasEntity courseModel = null;
        ArrayList<CourseLiveModel> listLive = null;
        switch (apiName){
            case "index/data-integration":
                courseModel = GsonUtils.fromJson(result,HomeDatasEntity.class);
                tabHomeView.updataHomeDatasList(courseModel,"index/data-integration");
                break;
            case "live-course/recommend":
                // This parse is not wrapped in try/catch, unlike the label cases, so malformed
                // JSON leaves the method as the JSONException it declares.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.optJSONArray("details");
                // A missing or non-array "details" gives an empty list instead of null, so this
                // path never hands the view a null webcast list.
                listLive = null != jsonArray ? (ArrayList<CourseLiveModel>) GsonUtils.jsonToList(jsonArray.toString(), CourseLiveModel.class) : new ArrayList<CourseLiveModel>();
                courseModel = new HomeDatasEntity();
                courseModel.setWebcast(listLive);
                // The second argument tags the source, so the view can tell this partial entity,
                // which has only webcast set, from the full index/data-integration result.
                tabHomeView.updataHomeDatasList(courseModel,"live-course/recommend");
                break;
            case "edu/zy-app/banner/list":
                tabHomeView.getBannerData(result,true);
                break;
            case "edu/zy-app/course/app-lable-get":
                try {
                    JSONObject lableJsonObject = new JSONObject(result);
                    JSONArray lableJsonArray = lableJsonObject.optJSONArray("details");
                    // Same details-or-empty rule as the live list; on a JSON error the trace is
                    // printed and the view gets no callback at all.
                    List<CourseLableTagsEntity> list = null != lableJsonArray ? GsonUtils.jsonToList(lableJsonArray.toString(),CourseLableTagsEntity.class) : new ArrayList<CourseLableTagsEntity>();
                    tabHomeView.upCourseLableTags(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "edu/zy-app/course/app-lable-student-get":
                try {
                    JSONObject saveJsonObject = new JSONObject(result);
                    JSONArray lableJsonArray = saveJsonObject.optJSONArray("details");
                    List<CourseLableTagsEntity> list = null != lableJsonArray ? GsonUtils.jsonToList(lableJsonArray.toString(),CourseLableTagsEntity.class) : new ArrayList<CourseLableTagsEntity>();
                    tabHomeView.upCourseLableSaveTags(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "edu/zy-app/course/lable-course-get":
                try {
                    JSONObject detailJsonObject = new JSONObject(result);
                    JSONArray detailJsonArray = detailJsonObject.optJSONArray("details");
                    List<TabHomeCourseClassModel> list = null != detailJsonArray ? GsonUtils.jsonToList(detailJsonArray.toString(),TabHomeCourseClassModel.class) : new ArrayList<TabHomeCourseClassModel>();
                    if (list.size()>0){
                        // Example: details [a, b] with total_count "25" leaves a carrying "25" and
                        // b untouched; an empty list skips this, so no count is read. A missing or
                        // non-numeric total_count makes parseInt throw NumberFormatException,
                        // which this catch does not handle.
                        int total_count = Integer.parseInt(detailJsonObject.optString("total_count"));
                        list.get(0).setTotal_count(total_count+"");
                    }
                    tabHomeView.getHomeCourseClassDatasSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Empty: endpoint failures in this class are reported only through the five-argument overload
     * above.
     */
    @Override
    protected void onRequestFail(Response response, Call call, String errorMsg) {
    }
}
