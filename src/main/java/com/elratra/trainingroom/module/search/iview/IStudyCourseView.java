/*
 * Callback contract that StudyCourseFragment implements to receive a study course list response or
 * a failure message.
 */
package com.elratra.trainingroom.module.search.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseListStudyResponse;

public interface IStudyCourseView extends BaseViewInterface {
    void getTrainRoomListSuccess(CourseListStudyResponse response);
    void getTrainRoomListFail(String message);
}
