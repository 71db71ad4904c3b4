/*
 * As a BaseResponse subtype it carries whatever BaseResponse declares next to these three fields.
 */
package com.elratra.trainingroom.module.login.model;

import com.elratra.trainingroom.network.BaseResponse;

/**
 * The running card activity shown on the home screen: id, title and the floating icon URL.
 */
public class ActivityModel extends BaseResponse {

    /**
     * An int, so a missing id reads 0 rather than null.
     */
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
