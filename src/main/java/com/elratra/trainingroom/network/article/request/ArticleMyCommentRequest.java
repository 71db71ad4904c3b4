/*
 * Holds the article id used to fetch the current user's comments under an article's detail, adding
 * one string field with accessors to BaseRequest.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * 类描述:获取文章详情底部——当前用户评论
 */
public class ArticleMyCommentRequest extends BaseRequest {

    public String getId_object() {
        return id_object;
    }

    public void setId_object(String id_object) {
        this.id_object = id_object;
    }

    //    "id_object": ""
    private String id_object;
}
