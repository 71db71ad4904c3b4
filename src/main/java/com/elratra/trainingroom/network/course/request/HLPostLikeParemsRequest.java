/*
 * Carries a comment identifier and a like status as raw Strings. The setters store them unchanged,
 * so any formatting is up to the caller.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLPostLikeParemsRequest extends BaseRequest {
    private String id_comment;
    private String status;

    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
