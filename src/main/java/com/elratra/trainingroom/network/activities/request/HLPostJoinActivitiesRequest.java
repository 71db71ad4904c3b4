/*
 * One object serves the three sign-up calls, so each caller sets only the fields its call needs
 * and leaves the rest null. Nothing here checks which fields are filled for which call.
 */
package com.elratra.trainingroom.network.activities.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Joins an activity (real name and phone), changes one's sign-up status, or names a sign-up by id.
 */
public class HLPostJoinActivitiesRequest extends BaseRequest {

    /**
     * Names the sign-up record itself, separate from id_activity, which names the activity.
     */
    private String id;
    private String id_activity;
    private String realname;
    private String mobile;
    /**
     * Kept as text; its values come from the caller and are not checked here.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
