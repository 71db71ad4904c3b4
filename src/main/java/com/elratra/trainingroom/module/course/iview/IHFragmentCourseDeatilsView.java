/*
 * Callbacks a course detail screen implements for course content, collect, pay time and like
 * results.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * 功能： 课程详情view<p>
 */

public interface IHFragmentCourseDeatilsView extends BaseViewInterface {

    /**
     * 获取数据成功
     */
    void getCourseClass(String file);

    void postColletSuccess();

    void postCollectFail(String msg);

    /**
     * On success a String mark is returned; failures carry a message instead.
     */
    void postPayTimeSuccess(String mark);

    void postPayTimeFail(String msg);

    void postLikeSuccess();

    void postLikectFail(String msg);
}
