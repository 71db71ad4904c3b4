/*
 * Callbacks a training detail screen implements for course details, child lists, join counts,
 * joining, messages, visits and the video list.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;

import org.json.JSONException;

/**
 * 功能： 培训详情view<p>
 */

public interface IHTrainRoomDeatilsView extends BaseViewInterface {
    /**
     * 获取数据成功
     */
    void getTrainingRoomDeatilsSucess(CourseModel vo);

    /**
     * 获取数据失败
     */
    void getTrainingRoomDeatilsFail(String msg);

    /**
     * The child list arrives as a String; the declared JSONException lets an implementation parse
     * it without catching, so callers must handle that exception.
     */
    void getCourseChildListSuccess(String courseChildList) throws JSONException;

    void getCourseChildListFail(String msg);

    void getJoinCountSuccess(CourseJoinUser vo);

    void postJoinCourseSuccess();

    void postJoinCourseFail(String msg);

    void postMessageSuccess(ActivitiesComentResponse vo);

    void postMessageFail(String msg);

    /**
     * Neither visit callback carries data; the failure has no message.
     */
    void getVisitCourseSuccess();

    void getVisitCourseFail();

    /**
     * The video list arrives as a String and has no matching failure callback.
     */
    void getVideoCourseListData(String videoList);
}
