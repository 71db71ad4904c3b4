/*
 * Course label tag callbacks: loading returns the parsed tag list, adding only signals success,
 * and both failures carry a message.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;

import java.util.List;

public interface ISelectClassView extends BaseViewInterface {
    void upCourseLableTags(List<CourseLableTagsEntity>entityList);
    void upCourseLableTagsFail(String message);
    void addCourseLableTagsSuccess();
    void addCourseLableTagsFails(String message);
}
