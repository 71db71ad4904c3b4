/*
 * Fetches three paged course feeds for a home-page component (online courses, live courses and
 * category courses) and passes each parsed list, with its total count, to an ICourseRecommendView.
 * Each request method builds a TabHomeModelRequest holding a page index, a page size and a
 * component id, signs it for service version 7 with the loading indicator off, and posts it.
 * Replies reach onRequestNoParse keyed by the endpoint path, and the "details" array is mapped to
 * an entity type chosen by that path. Failures for any endpoint go to getDatasFail along with the
 * path, so the view tells the feeds apart by the url argument.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.entity.TabHomeModelRequest;
import com.elratra.trainingroom.module.main.iview.ICourseRecommendView;
import com.elratra.trainingroom.module.search.entity.SearchLiveCourseEntity;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseRecommendPresenter extends BassPresenter {

    /**
     * Reachable only through the getter and setter; the constructor gives its activity to the
     * superclass but leaves this field null until setActivity is called.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * View that receives every list and every failure; set once in the constructor.
     */
    private ICourseRecommendView tabHomeView;

    public CourseRecommendPresenter(ICourseRecommendView tabHomeView, Activity activity) {
        super(tabHomeView, activity);
        this.tabHomeView = tabHomeView;
    }

    /**
     * Requests one page of online courses; the first argument is the page size and the second the
     * page index, the reverse of getCourseLableDatas below. The path string is also the switch key
     * in onRequestNoParse, so the two must match exactly.
     */
    public void CourseList(int pagesiese, int pagenum, int flagtype) {
        TabHomeModelRequest model = new TabHomeModelRequest();
        model.setPage_index(pagenum);
        model.setPage_size(pagesiese);
        model.setComponents_id(flagtype);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/index-online-course", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }

    /**
     * Same request shape as CourseList, but for live courses; the results are mapped to
     * SearchLiveCourseEntity.
     */
    public void getCourseLiveListDatas(int pagesiese, int pagenum, int flagtype) {
        TabHomeModelRequest model = new TabHomeModelRequest();
        model.setPage_index(pagenum);
        model.setPage_size(pagesiese);
        model.setComponents_id(flagtype);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/index-live-course", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }

    /**
     * Category variant: it takes the page index first and adds a name filter to the request body.
     */
    public void getCourseLableDatas(int page_index, int page_size, String name, int flagtype) {
        TabHomeModelRequest model = new TabHomeModelRequest();
        model.setPage_index(page_index);
        model.setPage_size(page_size);
        model.setComponents_id(flagtype);
        model.setName(name);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/index-category-course", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }

    /**
     * 响应失败的回调
     * @param url    url
     * @param call    call
     * @param exception exception
     */
    @Override
    protected void onRequestFail(Response response , String url, Call call, Object attathData, String exception) {
        // Base failure handling runs first, then the view gets the error text and path so it can
        // tell which feed failed.
        super.onRequestFail(response , url,call,attathData,exception);
        tabHomeView.getDatasFail(exception, url);
    }


    /**
     * Empty, because this class reads its results from the raw body in onRequestNoParse.
     */
    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {

    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {
        // Every case parses the raw body, reads "details" and "total_count", and calls
        // updateCourseList with a list whose element type depends on the endpoint.
        switch (url) {
            case "edu/zy-app/operate/index-online-course":
                LogUtil.e("获取课程列表", "成功" + response);
                JSONObject jsonObject = new JSONObject(response);
                // When the body has no "details" key at all, this case makes no view callback; the
                // other two cases send an empty list when the array is missing.
                if (jsonObject.has("details")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("details");
                    // optJSONArray yields null when "details" is absent or is not an array; in
                    // either case the view gets an empty list with total 0 and the method returns.
                    if (null == jsonArray || TextUtils.isEmpty(jsonArray.toString())) {
                        //请求服务器返回数据成功 但无数据
                        tabHomeView.updateCourseList(new ArrayList<>(), 0, url);
                        return;
                    }
                    List<MainChoiceCourseEntity> list = GsonUtils.jsonToList(jsonArray.toString(), MainChoiceCourseEntity.class);
                    // optInt returns 0 when "total_count" is missing, so a page with items but no
                    // count reports a total of 0.
                    tabHomeView.updateCourseList(list, jsonObject.optInt("total_count"), url);
                }
                break;

            case "edu/zy-app/operate/index-live-course":
                LogUtil.e("直播", "成功" + response);
                // A parse error in this case is caught and printed, so the view gets no callback;
                // the online and category cases let JSONException propagate out of this method
                // instead.
                try {
                    JSONObject object1 = new JSONObject(response);
                    JSONArray jsonArray1 = object1.optJSONArray("details");
                    if (jsonArray1 == null || TextUtils.isEmpty(jsonArray1.toString())) {
                        //请求服务器返回数据成功 但无数据
                        tabHomeView.updateCourseList(new ArrayList<>(), 0, url);
                        return;
                    }
                    List<SearchLiveCourseEntity> list = GsonUtils.jsonToList(jsonArray1.toString(), SearchLiveCourseEntity.class);
                    tabHomeView.updateCourseList(list, object1.optInt("total_count"), url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "edu/zy-app/operate/index-category-course":
                // A malformed body in this case throws JSONException to whoever called
                // onRequestNoParse.
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.optJSONArray("details");
                if (null == jsonArray || TextUtils.isEmpty(jsonArray.toString())) {
                    //请求服务器返回数据成功 但无数据
                    tabHomeView.updateCourseList(new ArrayList<>(), 0, url);
                    return;
                }
                List<TabHomeCourseClassModel> listDetails = GsonUtils.jsonToList(jsonArray.toString(), TabHomeCourseClassModel.class);
                tabHomeView.updateCourseList(listDetails, object.optInt("total_count"), url);
                break;
            default:
                break;
        }
    }
}
