/*
 * Course list callbacks carry a tag on both outcomes, so one view can tell its requests apart.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * 其他推荐课程  支持其他接口使用
 */

public interface ICourseRecommendView<T> extends BaseViewInterface {
    void updateCourseList(T model, int total,String tag);
    void getDatasFail(String message,String tag);

}
