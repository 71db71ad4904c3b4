/*
 * Response body that carries two separate lists next to the BaseResponse fields:
 * MainChoiceExerciseEntity items under activityData and MainChoiceArticleEntity items under
 * articleData.
 */
package com.elratra.trainingroom.network.main.response;

import com.elratra.trainingroom.module.main.entity.MainChoiceArticleEntity;
import com.elratra.trainingroom.module.main.entity.MainChoiceExerciseEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

public class MainChoiceResponse extends BaseResponse {

    /**
     * Each list stays null until its setter runs, so check for null before iterating.
     */
    private List<MainChoiceExerciseEntity> activityData;

    private List<MainChoiceArticleEntity> articleData;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this response.
     */
    public List<MainChoiceExerciseEntity> getActivityData() {
        return activityData;
    }

    public void setActivityData(List<MainChoiceExerciseEntity> activityData) {
        this.activityData = activityData;
    }

    public List<MainChoiceArticleEntity> getArticleData() {
        return articleData;
    }

    public void setArticleData(List<MainChoiceArticleEntity> articleData) {
        this.articleData = articleData;
    }
}
