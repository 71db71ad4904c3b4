/*
 * Wraps the current user's comments under an article as a list of ArticleCommentEntity on top of
 * BaseResponse.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * 类描述:获取文章详情底部——当前用户评论 响应参数
 */
public class ArticleMyCommentRespsnse extends BaseResponse {

    private List<ArticleCommentEntity> list;

    /**
     * The field is named list but its accessors use the commentList property name, and the getter
     * returns the stored list itself, null until set.
     */
    public List<ArticleCommentEntity> getCommentList() {
        return list;
    }

    public void setCommentList(List<ArticleCommentEntity> list) {
        this.list = list;
    }
}
