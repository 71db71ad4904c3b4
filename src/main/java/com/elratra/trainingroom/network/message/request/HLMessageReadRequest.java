/*
 * Carries a single string id naming the notification; it stays null until set.
 */
package com.elratra.trainingroom.network.message.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Marks one notification read.
 */
public class HLMessageReadRequest extends BaseRequest {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
