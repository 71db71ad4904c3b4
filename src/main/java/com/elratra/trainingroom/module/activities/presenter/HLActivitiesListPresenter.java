/*
 * Loads the activity list and handles a course purchase: creating a payment order, querying its
 * status, and posting learning/create and missions/finished. Each method signs its request with
 * RequestPackage.newSign and sends it; createOrder turns the loading indicator on, and the other
 * methods turn it off. The parsed list reply arrives in onRequestSuccess. The two order paths are
 * sent without a response class, so they arrive in onRequestNoParse as raw strings that the view
 * must interpret.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesListView;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLActivitiesListPresenter extends BassPresenter {
    private IHActivitiesListView mActivitiesListView;
    public HLActivitiesListPresenter(IHActivitiesListView iHActivitiesListView, Activity activity) {
        super(iHActivitiesListView, activity);
        mActivitiesListView = iHActivitiesListView;
    }

    /**
     * 获取活动列表
     */
    public void getActivitiesListDatas(String pageNo, String page_size) {
        // The parsed MyActivitiesListModelResponse comes back in onRequestSuccess under
        // activity/list.
        HLMessageRequest mHLMessageRequest = new HLMessageRequest();
        mHLMessageRequest.setPage(pageNo);
        mHLMessageRequest.setPageSize(page_size);
        RequestPackage mRequestPackage = RequestPackage.newSign("activity/list",
                mHLMessageRequest, MyActivitiesListModelResponse.class);
        mRequestPackage.setLoading(false);
        requestNetworkDataGet(mRequestPackage);
    }


    /**
     * Unlike the detail presenter's postoffActivityFinsh, this also sets is_add_credit to 1 and
     * sends with loading off.
     */
    public void postOnlineCourseFinsh() {
        HLAlterUseInfoRequest request=new HLAlterUseInfoRequest();
        request.setJump_to("2");
        request.setIs_add_credit(1);
        RequestPackage mhRequestPackage = RequestPackage.newSign("missions/finished", request,null);
        mhRequestPackage.setServiceVersion(2);
        mhRequestPackage.setLoading(false);
        newRequestNetworkDataPost(mhRequestPackage);
    }

    /**
     * Receives no action string, so it cannot tell requests apart: every failure delivered to this
     * overload is logged and reported to the view as a list failure with the given message.
     */
    @Override
    protected void onRequestFail(Response response, Call mcall,
                                 String message) {
        LogUtil.e("获取活动列表","失败");
        mActivitiesListView.getActivitiesListFail(message);
    }

    /**
     * Posts course_id to learning/create at service version 5, with loading off, through the
     * two-argument send method with true.
     */
    public void learningCreate(String mCourseId) {
        OnlineCourseOrderListRequest mOnlineCourseOrderListRequest = new OnlineCourseOrderListRequest();
        mOnlineCourseOrderListRequest.setCourse_id(mCourseId);
        RequestPackage mRequestPackage = RequestPackage.newSign("learning/create", mOnlineCourseOrderListRequest, BaseResponse.class);
        mRequestPackage.setLoading(false);
        mRequestPackage.setServiceVersion(5);

        newRequestNetworkDataPost(mRequestPackage,true);
    }

    /**
     * The order number goes in the id field. The raw status reply goes to queryOrderStatusInfo,
     * and failures go to queryOrderStatusInfoFail.
     */
    public void getQueryOrderStatus(String mOrder_sn) {
        HLCreatePayOrder mHLCreatePayOrder = new HLCreatePayOrder();
        mHLCreatePayOrder.setId(mOrder_sn);
        RequestPackage mRequestPackage = RequestPackage.newSign("edu/zy-app/order/get-order-status", mHLCreatePayOrder, null);
        mRequestPackage.setLoading(false);
        mRequestPackage.setServiceVersion(7);

        newRequestNetworkDataPost(mRequestPackage,true);
    }

    //支付
    public void createOrder(String courseID,String pay_type) {
        // Both ids go through Integer.parseInt, so null or non-numeric input throws
        // NumberFormatException before anything is sent; "12" and "1" become 12 and 1. This is the
        // one request in this presenter that shows the loading indicator, and its raw reply goes
        // to createPayOrderSuccess.
        HLCreatePayOrder mHLCreatePayOrder = new HLCreatePayOrder();
        mHLCreatePayOrder.setCourse_id(Integer.parseInt(courseID));
        mHLCreatePayOrder.setPayment_type(Integer.parseInt(pay_type));
        RequestPackage mRequestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", mHLCreatePayOrder, null);
        mRequestPackage.setLoading(true);
        mRequestPackage.setServiceVersion(7);

        newRequestNetworkDataPost(mRequestPackage);
    }

    /**
     * activity/list is the one case parsed here; the cast must match the class given in
     * getActivitiesListDatas.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String action, Object attachData) {
        switch (action) {
            case "activity/list":
                LogUtil.e("获取活动列表","成功");
                MyActivitiesListModelResponse mMyActivitiesListModelResponse=(MyActivitiesListModelResponse) response;
                mActivitiesListView.getActivitiesListSucess(mMyActivitiesListModelResponse);
                break;
        }
    }

    /**
     * Sends each order path to its own failure callback; other actions are ignored in this
     * overload.
     */
    @Override
    protected void onRequestFail(Response response, String action, Call mcall, Object attachData, String message) {
        switch (action) {
            case "edu/zy-app/order/get-order-status":
                mActivitiesListView.queryOrderStatusInfoFail(message);
                break;
            case "edu/zy-app/order/buy-course/v1":
                mActivitiesListView.createPayOrderFail(message);
                break;
            default:
                break;
        }
    }

    /**
     * Declares JSONException because createPayOrderSuccess may throw it; both raw response strings
     * are passed on unparsed.
     */
    @Override
    protected void onRequestNoParse(String response, String action, Object attachData) throws JSONException {
        switch (action) {
            case "edu/zy-app/order/get-order-status":
                mActivitiesListView.queryOrderStatusInfo(response);
                break;
            case "edu/zy-app/order/buy-course/v1":
                mActivitiesListView.createPayOrderSuccess(response);
                break;
            default:
                break;
        }
    }
}
