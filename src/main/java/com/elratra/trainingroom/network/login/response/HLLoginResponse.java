/*
 * Response adding two identifier strings, coachId and sysUserId, to BaseResponse; its accessors do
 * no conversion or storage, so both stay null until set.
 */
package com.elratra.trainingroom.network.login.response;

import com.elratra.trainingroom.network.BaseResponse;

public class HLLoginResponse extends BaseResponse {
    private String coachId;
    private String sysUserId;

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }
}
