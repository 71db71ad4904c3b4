/*
 * Callbacks a collection screen receives: a failure callback, plus one list-update callback each
 * for courses, articles and exercises, each taking a page of items and a count.
 */
package com.elratra.trainingroom.module.collection.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;

import java.util.List;

/**
 * @包名 ：com.elratra.trainingroom.module.collection.iview
 */
public interface CollectionIview extends BaseViewInterface {

    /**
     * CollectionPresenter passes the request's failure message text here.
     */
    void failResponse(String code);


    // 课程
    void updateCouseui(List<BrowseCourseEntity> list, int pageCount);

    // 文章
    void updatearticleui(List<ArticleEntity> list, int pageCount);

    //练习
    void updateExerciseui(List<BrowseExerciseEntity> list, int pageCount);

}
