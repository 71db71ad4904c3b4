/*
 * Request carrying a terminal string and a uuid through hand-written getters and setters; unlike
 * the Lombok-based requests, equals and hashCode are not overridden here.
 */
package com.elratra.trainingroom.network.login.request;

import com.elratra.trainingroom.network.BaseRequest;

public class WelcomeRequest extends BaseRequest {
    private String terminal;
    private String uuid;
    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
