/*
 * The only constructor takes the type, so every instance starts with a channel set; setType can
 * replace it later.
 */
package com.elratra.trainingroom.network.login.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Reports a share for the tracking statistics; type is the share channel's number as text.
 */
public class BuriedPointRequest extends BaseRequest {

    private String type;

    public BuriedPointRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
