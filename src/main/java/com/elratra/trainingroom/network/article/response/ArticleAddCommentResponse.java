/*
 * Response to posting a comment from an article's detail: it adds the comment id, the replied-to
 * user's nickname and the reply time to BaseResponse, each behind a plain getter and setter.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.network.BaseResponse;

/**
 * 类描述:文章详情评论接口 响应参数
 */
public class ArticleAddCommentResponse extends BaseResponse {

    /**
     * Id of the comment the call reports, kept as a string.
     */
    private String id_comment;

    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    // 被回复用户昵称
    private String replyName;

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    // 回复时间
    private String created_at;

    /**
     * The time stays an unparsed string, so any formatting or comparison is left to callers.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
