/*
 * View callbacks for three independent requests, each with a success and a failure method: the
 * main list with an int status, a child list, and an app login returning ExamAppLoginModel.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.mine.model.ExamAppLoginModel;
import com.elratra.trainingroom.module.mine.model.ExaminationModel;

import java.util.List;

/**
 * Describe：考试列表
 */
public interface IHExaminationView extends BaseViewInterface {
    void examinationSuccess(List<ExaminationModel> list, int status);

    void examinationFails(String message);

    /**
     * Uses the same ExaminationModel type as the main list, so one item type serves both levels.
     */
    void examinationChildListSuccess(List<ExaminationModel> responseInfo);

    void examinationChildFails(String message);

    void examinationAppLoginSuccess(ExamAppLoginModel examAppLoginModel);

    void examinationAppLoginFails(String message);

}
