/*
 * Pairs a platform string with the installed version code as an int. Nothing here compares
 * versions; the caller reads the answer from the reply.
 */
package com.elratra.trainingroom.network.main.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Asks for the newest app version of a platform, given the installed version code.
 */
public class VersionRequest extends BaseRequest {

    private String platform;
    /**
     * An int, so an unset version is 0, which reads as older than any real version code.
     */
    private int version;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
