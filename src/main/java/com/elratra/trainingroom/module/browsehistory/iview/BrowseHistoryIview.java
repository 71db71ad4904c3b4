/*
 * Callbacks through which the browse-history presenter hands the view one page of article, course
 * or exercise records, each with the server's page count for that content kind.
 */
package com.elratra.trainingroom.module.browsehistory.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;

import java.util.List;

public interface BrowseHistoryIview extends BaseViewInterface {


    void updatearticleui(List<ArticleEntity> arrayList, int pagecount);

    void updateCouseui(List<BrowseCourseEntity> arrayList, int pagecount);

    void updateExerciseui(List<BrowseExerciseEntity> arrayList, int pagecount);
}
