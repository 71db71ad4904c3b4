/*
 * Holds just the article id for an article-detail request, with a matching getter and setter, on
 * top of BaseRequest.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * 类描述:文章详情 请求
 */
public class ArticleDetailRequest extends BaseRequest {
    //  "id_article": "",
    private String id_article;

    public String getId_article() {
        return id_article;
    }

    public void setId_article(String id_article) {
        this.id_article = id_article;
    }
}
