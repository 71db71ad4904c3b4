/*
 * Pairs a numeric article id with a text user id for the like or collect call.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Likes or collects an article for a user.
 */
public class ArticleLikeRequest extends BaseRequest {

    /**
     * An int, so an unset id is 0, not null.
     */
    private int article_id;
    private String user_id;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
