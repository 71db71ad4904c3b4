/*
 * Carries an activity identifier and a status, both kept as unparsed Strings. Nothing here checks
 * either value.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLPostJoinActivitiesRequest extends BaseRequest {
    private String id_activity;
    /**
     * Null until setStatus is called.
     */
    private String status;

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
