/*
 * Holds the two values for liking a comment, the comment id and an int status, each read and
 * written only through its own getter and setter; any other request data comes from BaseRequest.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * 类描述: 点赞评论
 */
public class ArticleCommentLikeRequest extends BaseRequest {
    // "id_comment": "",
    private String id_comment;

    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    // "status": 1,
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
