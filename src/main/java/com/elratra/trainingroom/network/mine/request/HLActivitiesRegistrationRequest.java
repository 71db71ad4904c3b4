/*
 * Carries the three values of an activity sign-up: id_activity picks the activity, and realname
 * and mobile identify the person. Nothing here checks that any of them is filled in or well
 * formed.
 */
package com.elratra.trainingroom.network.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Signs up for an activity with a real name and phone.
 */
public class HLActivitiesRegistrationRequest extends BaseRequest {

    private String id_activity;
    private String realname;
    private String mobile;

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
