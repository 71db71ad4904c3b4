/*
 * Response body that returns id_comment, replyName and created_at as strings next to the
 * BaseResponse fields.
 */
package com.elratra.trainingroom.network.message.response;

import com.elratra.trainingroom.network.BaseResponse;

public class ActivitiesComentResponse extends BaseResponse {

    private String id_comment;
    private String replyName;
    /**
     * Held as the raw string, with no date parsing here.
     */
    private String created_at;

    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
