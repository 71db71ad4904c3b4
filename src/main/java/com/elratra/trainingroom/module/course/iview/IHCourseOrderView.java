/*
 * Callbacks a course order screen implements to receive order lists, payment info and cancel
 * results; failures carry a message string.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseOrderListResponse;

/**
 * 功能:健康课程订单view<p>
 */

public interface IHCourseOrderView extends BaseViewInterface {
    /**
     * 获取订单数据成功
     */
    void getCourseOrderListSuccess(CourseOrderListResponse vo);

    /**
     * 获取数据失败
     */
    void getCourseOrderListFail(String msg);


    /**
     * Online orders arrive as a raw String, unlike the parsed CourseOrderListResponse given to
     * getCourseOrderListSuccess.
     */
    void getOnlineCourseOrderListSuccess(String vo);

    //获取支付信息成功
    void getPayInfo(String payInfo);

    //获取支付信息失败
    void getPayInfoFail(String msg);

    //取消支付成功
    void getCancelSuccess(String id);

}
