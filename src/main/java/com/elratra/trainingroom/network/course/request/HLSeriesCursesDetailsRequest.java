/*
 * Has a single string id naming the series course; it stays null until set.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Names one series course.
 */
public class HLSeriesCursesDetailsRequest extends BaseRequest {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
