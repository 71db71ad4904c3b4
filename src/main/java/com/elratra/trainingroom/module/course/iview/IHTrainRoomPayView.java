/*
 * Callbacks a payment screen implements for order creation, WeChat pay, order checks, coupons and
 * payment results.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

import org.json.JSONException;

/**
 * 功能：培训支付view<p>
 */

public interface IHTrainRoomPayView extends BaseViewInterface {
    void getPayInfo(String payInfo);//获取支付信息

    /**
     * Both create callbacks declare JSONException, so callers must handle parse errors.
     */
    void createPayOrderSuccess(String message) throws JSONException;
    void createPayOrderFail(String message);

    void createWxPaySuccess(String message) throws JSONException;

    void createWxPayFail(String message);

    void getOderCheck(String vo);

    void getOderCheckFail(String msg);

    void getCouponSuccess(String message);

    void getCouonFail(String msg);


    void getPaySuccess();

    void getPayFail(String msg);

    void getPayInfoFail(String message);

    /**
     * The failure passes a parameter named couponCode instead of a message.
     */
    void createCourseOrderFail(String couponCode);

}
