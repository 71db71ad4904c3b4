/*
 * Loads the purchased tab's data as GET requests through the base presenter: the newer
 * online-course list, the order history and the live learning list, plus a course visit record.
 * onRequestNoParse routes replies by endpoint. Order-history and learning/query both reach
 * getOrderHistory with the endpoint as a tag, the online-course reply is parsed into
 * PurchasedCourseEntity, and a visit reply only signals success. onRequestFail sends online-course
 * errors to getDatasFail and the errors of every other endpoint to getOrderHistoryFail.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.PurchasedCourseEntity;
import com.elratra.trainingroom.module.main.iview.ItabPurchasedView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TabPurchasePresenter extends BassPresenter {
    /**
     * Only set through setActivity; the constructor passes its activity to the superclass and
     * leaves this field null until then.
     */
    private Activity activity;
    private ItabPurchasedView itabPurchasedView;
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public TabPurchasePresenter(ItabPurchasedView itabPurchasedView, Activity activity){
        super(itabPurchasedView,activity);
        this.itabPurchasedView = itabPurchasedView;
    }
    /**
     * 新版获取已购课程
     * @param pagesize 查询条数;
     * @param pageindex  页码
     * @param sort 排序
     */
    public void getPurchaseCourse(String pagesize, String pageindex, String sort) {
        // Uses the setPageindex and setPagesize fields, without underscores, unlike the other two
        // list requests here; the parameter order is size first, then index.
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        mainCourseRequest.setPageindex(pageindex);
        mainCourseRequest.setPagesize(pagesize);
        mainCourseRequest.setSort(sort);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/learn/online-course", mainCourseRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 获取已购课程
     * @param pagesize 查询条数;
     * @param pageindex     页码
     * @param mode
     */
    public void getOrderHistory(String pagesize, String pageindex, String mode) {
        // The reply returns through getOrderHistory tagged "learn/order-history"; errors reach
        // getOrderHistoryFail through the default branch.
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        mainCourseRequest.setPage_size(pagesize);
        mainCourseRequest.setPage_index(pageindex);
        mainCourseRequest.setMode(mode);
        RequestPackage requestPackage = RequestPackage.newSign("learn/order-history", mainCourseRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 获取直播
     * @param pagesize 查询条数;
     * @param pageindex
     * @param mode
     */
    public void getLiveQuery(String pagesize, String pageindex, String mode) {
        // The reply shares getOrderHistory with the order history and is told apart only by the
        // "learning/query" tag.
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        mainCourseRequest.setPage_size(pagesize);
        mainCourseRequest.setPage_index(pageindex);
        mainCourseRequest.setMode(mode);
        RequestPackage requestPackage = RequestPackage.newSign("learning/query", mainCourseRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 发送访问课程或直播
     * @param courseId 课程id
     */
    public void postVisitCourseRequest(String courseId){
        HLPageviewsRequest hLPageviewsRequest = new HLPageviewsRequest();
        hLPageviewsRequest.setCourses_id(courseId);
        // The user id comes from stored user info with no null check, so a user must be loaded
        // before this is called.
        hLPageviewsRequest.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        hLPageviewsRequest.setType(1);
        RequestPackage requestPackage = RequestPackage.newSign("conntent/click",hLPageviewsRequest,null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String apiName, Object attach) {
    }
    @Override
    protected void onRequestFail(Response response, String apiName, Call call, Object attach, String errorMsg) {
        switch (apiName){
            case "edu/zy-app/learn/online-course":
                itabPurchasedView.getDatasFail(errorMsg);
                break;
            // Covers order-history, learning/query and conntent/click alike, so a failed visit
            // record also reaches getOrderHistoryFail.
            default:
                itabPurchasedView.getOrderHistoryFail(errorMsg);
                break;
        }
    }
    @Override
    protected void onRequestNoParse(String result, String apiName, Object attach) {
        switch (apiName) {
            case "learn/order-history":
                itabPurchasedView.getOrderHistory(result,"learn/order-history");
                break;
            case "learning/query":
                itabPurchasedView.getOrderHistory(result,"learning/query");
                break;
            case "edu/zy-app/learn/online-course":
                PurchasedCourseEntity purchasedCourseEntity = null;
                try {
                    // TextUtils.isEmpty treats null and "" alike; for either, the entity stays
                    // null and getDatas(null) is still called.
                    if (!TextUtils.isEmpty(result)){
                        // Parsed only as a check: invalid JSON throws here before Gson runs, the
                        // catch prints it, and getDatas is never called.
                        JSONObject jsonObject = new JSONObject(result);
                        purchasedCourseEntity = GsonUtils.fromJson(result,PurchasedCourseEntity.class);
                    }
                    itabPurchasedView.getDatas(purchasedCourseEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "conntent/click":
                // The reply body is ignored; only the fact of success is passed to the view.
                itabPurchasedView.getVisitCourseSuccess();
                break;
        }
    }
}
