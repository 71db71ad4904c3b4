/*
 * Callbacks a hot-knowledge list screen implements so its presenter can deliver list data,
 * failures, a click acknowledgement and raw course-class text.
 */
package com.elratra.trainingroom.module.hotknowled.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHotKnowledListView<T> extends BaseViewInterface {

    void updateknoweldgList(T mHotKnowledEntityList);

    void updateknoweldgListFail(T errorMessage);

    void getVisitCourseSuccess();

    void getCourseClass(String respones);
}
