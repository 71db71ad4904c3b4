/*
 * Builds signed requests to create course orders, fetch coupons, order status and order details,
 * run an order check and start a WeChat payment, then routes each reply back to the payment view.
 * Each public method fills a request object, wraps it with RequestPackage.newSign under an
 * endpoint path and sends it through a base-class request method. Replies arrive in
 * onRequestNoParse or the five-argument onRequestFail, which switch on that same path string to
 * pick the view callback. Each path literal must therefore stay identical in the sender and in
 * both switches.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomPayView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLCreateGroupBuyingPayOrder;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HlCoursePayPresenter extends BassPresenter {

    /**
     * Kept as the specific view type so the typed success and failure callbacks below can be
     * called directly. It is the only state this presenter holds.
     */
    private IHTrainRoomPayView mTrainRoomPayView;


    public HlCoursePayPresenter(IHTrainRoomPayView view, Activity activity) {
        super(view, activity);
        mTrainRoomPayView = view;
    }

    /**
     * 积分支付
     */
    public void createIntegralOrder(String id_course, int payment_type, String amount_type, String sections) {
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        // Integer.parseInt throws NumberFormatException when id_course is null or not a decimal
        // integer. The same holds for amount_type below.
        hlCreatePayOrder.setCourse_id(Integer.parseInt(id_course));
        // When sections is null or empty, lesson_ids stays unset and the order carries no lesson
        // list.
        if (!TextUtils.isEmpty(sections)) {
            hlCreatePayOrder.setLesson_ids(sections);
        }
        hlCreatePayOrder.setAmount_type(Integer.parseInt(amount_type));
        hlCreatePayOrder.setPayment_type(payment_type);
        hlCreatePayOrder.setPayment_platform(1);
        // pay_client and is_sign both follow payment_type. A value of 5 gives 0 and 0, and any
        // other value, such as 3, gives 1 and 1.
        hlCreatePayOrder.setPay_client(payment_type == 5 ? 0 : 1);
        hlCreatePayOrder.setIs_sign(payment_type == 5 ? 0 : 1);
        // All four order builders post to this path, so every reply lands in createPayOrderSuccess
        // or createPayOrderFail, and the view cannot tell from the path which builder sent it.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        // Service version 7 is set on the edu/zy-app posts only. The go-on-paying GET and the
        // other endpoints do not set it.
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 拼课支付
     */
    public void createGroupBuyingOrder(String id_course, int payment_type, int activity_id, int group_order_id) {
        // Points are fixed at 0 and the order carries the activity and group order ids. Lesson
        // ids, amount type and coupon are never set here.
        HLCreateGroupBuyingPayOrder hlCreatePayOrder = new HLCreateGroupBuyingPayOrder();
        hlCreatePayOrder.setCourse_id(Integer.parseInt(id_course));
        hlCreatePayOrder.setPayment_type(payment_type);
        hlCreatePayOrder.setPoints(0);
        hlCreatePayOrder.setPay_client(0);
        hlCreatePayOrder.setActivity_id(activity_id);
        hlCreatePayOrder.setGroup_order_id(group_order_id);
        hlCreatePayOrder.setPayment_platform(1);
        hlCreatePayOrder.setPay_client(payment_type == 5 ? 0 : 1);
        hlCreatePayOrder.setIs_sign(payment_type == 5 ? 0 : 1);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 创建课程订单
     */
    public void createOrder(String id_course, int payment_type, String amount_type, String lesson_ids, int points, int coupons_id) {
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        hlCreatePayOrder.setCourse_id(Integer.parseInt(id_course));
        // Unlike the other builders, lesson_ids is set even when it is null or empty.
        hlCreatePayOrder.setLesson_ids(lesson_ids);
        hlCreatePayOrder.setAmount_type(Integer.parseInt(amount_type));
        hlCreatePayOrder.setPayment_type(payment_type);
        hlCreatePayOrder.setPoints(points);
        // A coupon is attached only for a positive id. With 0 or a negative id the field stays
        // unset.
        if (coupons_id > 0) {
            hlCreatePayOrder.setCoupons_id(coupons_id);
        }
        hlCreatePayOrder.setPayment_platform(1);
        hlCreatePayOrder.setPay_client(payment_type == 5 ? 0 : 1);
        hlCreatePayOrder.setIs_sign(payment_type == 5 ? 0 : 1);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    public void createPayOrder(String id_course, int pay_type, String type, String sections, int points, int coupons_id) {
        // Same fields as createOrder, except that lesson ids are added only when sections is
        // non-empty.
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        hlCreatePayOrder.setCourse_id(Integer.parseInt(id_course));
        if (!TextUtils.isEmpty(sections)) {
            hlCreatePayOrder.setLesson_ids(sections);
        }
        hlCreatePayOrder.setPayment_type(pay_type);
        hlCreatePayOrder.setAmount_type(Integer.parseInt(type));
        hlCreatePayOrder.setPoints(points);
        hlCreatePayOrder.setPayment_platform(1);
        hlCreatePayOrder.setPay_client(pay_type == 5 ? 0 : 1);
        hlCreatePayOrder.setIs_sign(pay_type == 5 ? 0 : 1);
        if (coupons_id > 0) {
            hlCreatePayOrder.setCoupons_id(coupons_id);
        }
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 查询优惠卷
     */
    public void getUserCouponSuccess(String page, String pageSize) {
        MainCourseRequest mainCourseRequest = new MainCourseRequest();
        // Page and page size are passed on as the strings received, with no parsing or range
        // check.
        mainCourseRequest.setPage(page);
        mainCourseRequest.setPageSize(pageSize);
        RequestPackage requestPackage = RequestPackage.newSign("user/coupon", mainCourseRequest, null);
        requestPackage.setLoading(false);
        // The reply goes to getCouponSuccess. onRequestFail has no case for this path, so this
        // class sends the view no failure callback for it.
        requestNetworkDataGet(requestPackage);

    }

    /**
     * 查询支付结果
     */
    public void getQueryOrderStatus(String groupsn) {
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        // The status query puts the order number in the id field, whereas getOrdersEduOrder sends
        // it as groupsn.
        hlCreatePayOrder.setId(groupsn);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/get-order-status", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        // On success the view only gets getPaySuccess with no body, so reaching success is itself
        // the result.
        newRequestNetworkDataPost(requestPackage, true);

    }

    /**
     * 根据订单获取订单详细信息
     */
    public void getOrdersEduOrder(String orderNo) {
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        hlCreatePayOrder.setGroupsn(orderNo);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/go-on-paying", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestNetworkDataGet(requestPackage);

    }

    /**
     * 获取订单支付校验
     */
    public void getOrderCheck(String type, String price, String mobile) {

        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        hlCreatePayOrder.setType(type);
        hlCreatePayOrder.setPrice(price);
        hlCreatePayOrder.setMobile(mobile);
        RequestPackage requestPackage = RequestPackage.newSign("orders/order-create-check", hlCreatePayOrder, null);
        // This is the only request here that turns the loading flag on.
        requestPackage.setLoading(true);
        requestNetworkDataGet(requestPackage);

    }


    /**
     * 创建微信支付
     */

    public void createWxPay(String out_trade_no) {
        HLCreatePayOrder hlCreatePayOrder = new HLCreatePayOrder();
        hlCreatePayOrder.setOut_trade_no(out_trade_no);
        // The raw reply body is handed unchanged to createWxPaySuccess.
        RequestPackage requestPackage = RequestPackage.newSign("orders/wechat-pay", hlCreatePayOrder, null);
        requestPackage.setLoading(false);
        requestNetworkData(requestPackage);

    }


    /**
     * Left empty because this presenter answers only through onRequestNoParse, which passes raw
     * body strings to the view.
     */
    @Override
    protected void onRequestSuccess(BaseResponse body, String URL, Object attathData) {

    }

    @Override
    protected void onRequestNoParse(String body, String url, Object attathData) throws JSONException {
        // A path with no matching case falls through the switch, so no view method runs.
        switch (url) {
            case "orders/wechat-pay":  //微信支付
                mTrainRoomPayView.createWxPaySuccess(body);
                break;
            case "edu/zy-app/order/go-on-paying": //订单相关信息
                mTrainRoomPayView.getPayInfo(body);
                break;
            case "user/coupon": //优惠卷
                mTrainRoomPayView.getCouponSuccess(body);
                break;
            case "edu/zy-app/order/buy-course/v1"://创建订单接口
                mTrainRoomPayView.createPayOrderSuccess(body);
                break;

            case "orders/order-create-check"://支付校验
                mTrainRoomPayView.getOderCheck(body);
                break;
            case "edu/zy-app/order/get-order-status"://查询支付结果
                mTrainRoomPayView.getPaySuccess();
                break;
        }

    }

    @Override
    protected void onRequestFail(Response response, String URL, Call call, Object attathData, String message) {

        // Same routing as the success switch, but it carries the failure message and has no
        // user/coupon case.
        switch (URL) {
            case "orders/wechat-pay":  //微信支付
                mTrainRoomPayView.createWxPayFail(message);
                break;
            case "edu/zy-app/order/go-on-paying"://订单相关信息
                mTrainRoomPayView.getPayInfoFail(message);
                break;
            case "edu/zy-app/order/buy-course/v1"://创建订单接口
                mTrainRoomPayView.createPayOrderFail(message);
                break;

            case "orders/order-create-check"://支付校验
                mTrainRoomPayView.getOderCheckFail(message);
                break;
            case "edu/zy-app/order/get-order-status"://获取支付结果
                mTrainRoomPayView.getPayFail(message);
                break;
        }
    }


    @Override
    protected void onRequestFail(Response response, Call call, String message) {
        // Only delegates to the base class, so failures without a path get no view callback here.
        super.onRequestFail(response, call, message);
    }
}
