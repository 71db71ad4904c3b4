/*
 * Request body with two string fields; RequestPackage's reflection conversion maps each by its
 * field name and omits whichever is null.
 */
package com.elratra.trainingroom.network.activities.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLPostLikeParemsRequest extends BaseRequest {

    /**
     * id_comment : 帖子id
     * status : 点赞状态
     */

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
