/*
 * Request that adds one id_reply string to BaseRequest. The value stays null until setId_reply is
 * called.
 */
package com.elratra.trainingroom.network.message.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLClearMessageRequest extends BaseRequest {
    private String id_reply;

    public String getId_reply() {
        return id_reply;
    }

    public void setId_reply(String id_reply) {
        this.id_reply = id_reply;
    }
}
