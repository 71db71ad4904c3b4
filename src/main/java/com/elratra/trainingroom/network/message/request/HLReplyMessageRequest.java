/*
 * Holds the two values for answering a reply: id_reply, which picks the reply being answered, and
 * content, the answer text; both stay null until their setters run.
 */
package com.elratra.trainingroom.network.message.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Answers a reply message.
 */
public class HLReplyMessageRequest extends BaseRequest {

    private String id_reply;
    private String content;

    public String getId_reply() {
        return id_reply;
    }

    public void setId_reply(String id_reply) {
        this.id_reply = id_reply;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
