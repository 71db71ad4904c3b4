/*
 * View callbacks that receive one page of results with its total count, or a failure message.
 */
package com.elratra.trainingroom.module.main.activity.home;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface HomeOfflineCourseInterface<T> extends BaseViewInterface{
    void getDataSuccess(T obj, int totalCount);
    void getDataFail(String msg);

}
