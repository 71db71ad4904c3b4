/*
 * Holds a group order identifier and an optional order identifier. The one-argument constructor
 * leaves order_id null.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

public class GroupDetailIdReq extends BaseRequest {

    private int group_order_id;
    /**
     * Stays null unless the two-argument constructor or setOrder_id sets it.
     */
    private String order_id;

    public GroupDetailIdReq(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    /**
     * Use this constructor when both identifiers are known. Neither value is checked or converted.
     */
    public GroupDetailIdReq(int group_order_id, String order_id) {
        this.group_order_id = group_order_id;
        this.order_id = order_id;
    }

    public int getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
