/*
 * Callback contract through which a presenter hands an online course list response, or a failure
 * message, to the view.
 */
package com.elratra.trainingroom.module.search.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseListResponse;

public interface IOnlineCourseView extends BaseViewInterface {
    void getTrainRoomListSuccess(CourseListResponse response);
    void getTrainRoomListFail(String message);
}
