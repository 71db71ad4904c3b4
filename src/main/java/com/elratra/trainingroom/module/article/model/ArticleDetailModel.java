/*
 * Holds one article detail response; the detail presenter stores each successful article/view
 * reply here, so the loaded article can be read back later through getModel.
 */
package com.elratra.trainingroom.module.article.model;

import com.elratra.trainingroom.baseclass.model.BaseModel;
import com.elratra.trainingroom.network.article.response.ArticleDetailReponse;

public class ArticleDetailModel extends BaseModel {

    private ArticleDetailReponse articleDetailReponse;

    public ArticleDetailReponse getArticleDetailReponse() {
        return articleDetailReponse;
    }

    public void setArticleDetailReponse(ArticleDetailReponse articleDetailReponse) {
        this.articleDetailReponse = articleDetailReponse;
    }



}
