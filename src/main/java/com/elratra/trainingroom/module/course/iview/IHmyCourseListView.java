package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseListResponse;

/**
 * 功能： 我的课程view<p>
 */

public interface IHmyCourseListView extends BaseViewInterface {

    /**
     * 获取数据成功
     */
    void getMyCourseListSuccess(CourseListResponse vo);

    /**
     * 获取数据失败
     */
    void getMyCourseListFail(String msg);
}
