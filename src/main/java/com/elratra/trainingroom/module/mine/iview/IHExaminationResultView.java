/*
 * View callbacks that deliver a list of TabHomeCourseClassModel items on success, or an error
 * message on failure.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;

import java.util.List;

/**
 * <p>描述：考试结果Presenter支持的View实现类</p>
 */
public interface IHExaminationResultView extends BaseViewInterface{
    void getSuccess(List<TabHomeCourseClassModel> list);//分类课程列表

    void getFail(String msg);
}
