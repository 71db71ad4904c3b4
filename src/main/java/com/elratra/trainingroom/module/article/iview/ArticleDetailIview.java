/*
 * Callbacks the article detail screen implements so another component can push results into it:
 * article content, keyword-search results, comment lists, and like or collect state changes.
 * updataCommentList is overloaded, and Java picks the list-and-position form or the
 * ArticleAddCommentResponse form by the argument types.
 */
package com.elratra.trainingroom.module.article.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.network.article.response.ArticleAddCommentResponse;
import com.elratra.trainingroom.network.article.response.ArticleDetailReponse;

import java.util.List;

public interface ArticleDetailIview extends BaseViewInterface
{
    void updataArticleContent(ArticleDetailReponse articleReponse);
    void updataSelectList(List<ArticleEntity> articleEntities);
    void updataCommentList(List<ArticleCommentEntity> articleEntities,int position);
    void updataCollectState();
    void updataLikeState();

    void updataCommentLikeState();

    void updataCommentList(ArticleAddCommentResponse articleAddCommentResponse);

    void updataMyCommentList(List<ArticleCommentEntity>articleCommentEntities);
}
