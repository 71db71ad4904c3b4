/*
 * Callbacks for the article list screen in two success/failure pairs: updateui and updateuiFail
 * for a page of ArticleListModel rows, and onSuccessData and onFailMessge for an
 * ArticleClassModel.
 */
package com.elratra.trainingroom.module.article.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;

import java.util.List;

public interface ArticleListIview extends BaseViewInterface
{
    void updateui(List<ArticleListModel> datas,int page);
    void updateuiFail(String message);

    void onSuccessData(ArticleClassModel articleClassModel);

    void onFailMessge(String message);
}
