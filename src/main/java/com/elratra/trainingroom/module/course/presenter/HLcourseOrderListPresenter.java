/*
 * Fetches order lists, resumes payment for an order and cancels orders, then hands the results to
 * the order view. The older "order/query-order" call is built with a typed reply class,
 * CourseOrderListResponse, and is delivered through onRequestSuccess. The "edu/zy-app/order/..."
 * calls use a null reply class, so their raw reply text goes through onRequestNoParse. Failures
 * are grouped: every list request and cancellation is reported through getCourseOrderListFail, and
 * a failed payment request through getPayInfoFail.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.entity.CourseOrderRequest;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.module.course.iview.IHCourseOrderView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.network.course.response.CourseOrderListResponse;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLcourseOrderListPresenter extends BassPresenter {
    private IHCourseOrderView ihCourseOrderView;


    public HLcourseOrderListPresenter(IHCourseOrderView loadView, Activity activity) {
        super(loadView, activity);
        ihCourseOrderView = loadView;
    }

    /**
     * All three values are forwarded as strings, model going into the request's mode field, and
     * the typed reply is delivered to getCourseOrderListSuccess.
     */
    public void getCourseOrderList(String model , String page , String pageSize) {
        HLGetCourseListRequest request = new HLGetCourseListRequest();
        request.setMode(model);
        request.setPage_index(page);
        request.setPageSize(pageSize);
        RequestPackage rp = RequestPackage.newSign("order/query-order", request, CourseOrderListResponse.class);
        rp.setLoading(false);
        rp.setServiceVersion(5);
        newRequestNetworkDataGet(rp);
    }

    /**
     * This request uses the POST method, while the int-based order list below uses GET, yet both
     * replies reach the same view method.
     */
    public void getOnlinCourseOrderList(String page , String pageSize) {
        OnlineCourseOrderListRequest request = new OnlineCourseOrderListRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/order/get-order-list", request, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }


    /**
     * Overloads the string version by parameter types but calls a different path,
     * "edu/zy-app/order/list", with a loading indicator and an order_status filter.
     */
    public void getCourseOrderList(int page,int pageSize,int order_status){
        CourseOrderRequest request = new CourseOrderRequest();
        request.setPage_index(page);
        request.setPage_size(pageSize);
        request.setOrder_status(order_status);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/order/list", request, null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * payType must be a decimal integer string, or Integer.valueOf throws NumberFormatException
     * before sending. The raw reply text goes to getPayInfo.
     */
    public void getOrdersEduOrder(String orderNo , String payType ) {
        HLCreatePayOrder order = new HLCreatePayOrder();
        order.setOrder_id(orderNo);
        order.setPayment_type(Integer.valueOf(payType));
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/order/go-on-paying", order, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }


    /**
     * The cancellation is sent with the GET request method, and only order_id is set on the order
     * object.
     */
    public void cancelOrder(String order_id){
        HLCreatePayOrder order = new HLCreatePayOrder();
        order.setOrder_id(order_id);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/order/cancel-order", order, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "order/query-order":
                CourseOrderListResponse orderListResponse = (CourseOrderListResponse) response;
                ihCourseOrderView.getCourseOrderListSuccess(orderListResponse);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        switch (url){
            case "edu/zy-app/order/go-on-paying":
                ihCourseOrderView.getPayInfo(response);
                break;
            // Both online order-list paths deliver their raw text to
            // getOnlineCourseOrderListSuccess, so the view must handle either reply format there.
            case "edu/zy-app/order/get-order-list":
                ihCourseOrderView.getOnlineCourseOrderListSuccess(response);
                break;
            case "edu/zy-app/order/list":
                ihCourseOrderView.getOnlineCourseOrderListSuccess(response);
                break;
            case "edu/zy-app/order/cancel-order":
                ihCourseOrderView.getCancelSuccess(response);
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url){
            // A failed cancellation falls through to the list failure callback, like the three
            // list queries.
            case "order/query-order":
            case "edu/zy-app/order/cancel-order":
            case "edu/zy-app/order/list":
            case "edu/zy-app/order/get-order-list":
                ihCourseOrderView.getCourseOrderListFail(message);
            break;
            case "edu/zy-app/order/go-on-paying":
                ihCourseOrderView.getPayInfoFail(message);
                break;
        }
    }
}
