/*
 * Wraps ArticleCommentEntity items with a page count. Unlike the other list responses, pageCount
 * here is a String, so comparing it with a page number needs Integer.parseInt, which fails on null
 * or non-numeric text.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of an article's comments.
 */
public class ArticleCommentResponse extends BaseResponse {

    private List<ArticleCommentEntity> commentList;
    /**
     * Stays null if never set.
     */
    private String pageCount;

    public List<ArticleCommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ArticleCommentEntity> commentList) {
        this.commentList = commentList;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
