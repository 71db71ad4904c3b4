/*
 * Callbacks a training list screen implements for listing courses, creating and paying orders,
 * order status and joining. The type parameter T is used only by getDataSuccess.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseListResponse;

import org.json.JSONException;

/**
 * 功能: 健康培训列表view<p>
 */

public interface IHTrainRoomListView<T> extends BaseViewInterface {

    void getTrainRoomListSuccess(CourseListResponse vo);
    void getTrainRoomListFail(String msg);
    /**
     * Declares JSONException so an implementation can parse the message directly; callers must
     * handle it.
     */
    void createPayOrderSuccess(String message) throws JSONException;

    void createPayOrderFail(String message);

    //获取支付信息
    void getPayInfo(String payInfo);

    //获取支付信息失败
    void getPayInfoFail(String payInfo);


    //获取数据成功
    void getDataSuccess(T object);

    //获取数据失败
    void getDataFail(String msg);

    //获取订单状态
    void queryOrderStatusInfo(String msg);

    //获取订单状态失败
    void queryOrderStatusInfoFail(String msg);

    /**
     * The same join pair appears in IHTrainRoomDeatilsView, so both screens can report joining.
     */
    void postJoinCourseSuccess();

    void postJoinCourseFail(String msg);

}
