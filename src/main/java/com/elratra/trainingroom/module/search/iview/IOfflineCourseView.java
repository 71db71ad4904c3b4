/*
 * Callback contract through which a presenter hands offline course search results, or a failure
 * message, to the view.
 */
package com.elratra.trainingroom.module.search.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.search.entity.SearchOfflineCourseEntity;

import java.util.List;

public interface IOfflineCourseView extends BaseViewInterface {

    void getOfflineCourseSucess(List<SearchOfflineCourseEntity> offlineCourseEntities);
    void getOfflineCourseFail(String message);
}
