/*
 * Purchased course callbacks: order history arrives as varargs strings, other data as the type
 * parameter, and getVisitCourseSuccess only signals success.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 *我的已购课程接口
 */

public interface ItabPurchasedView<T> extends BaseViewInterface {


    void getVisitCourseSuccess();
    void getOrderHistory(String... response);
    void getOrderHistoryFail(String message);
    void getDatas(T response);
    void getDatasFail(String message);
}
