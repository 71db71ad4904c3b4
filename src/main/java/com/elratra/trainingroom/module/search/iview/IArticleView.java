/*
 * Callback contract through which a presenter hands article search results, or an error message,
 * to the view.
 */
package com.elratra.trainingroom.module.search.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.search.entity.SearchArticleEntity;

import java.util.List;

public interface IArticleView extends BaseViewInterface {
    void getArticleDatasSucess(List<SearchArticleEntity> articles);
    void getArticleDatasFail(String errorMsg);

}
