/*
 * Holds one order id, set at construction; the same one-field body serves both the details request
 * and the cancel request.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Names one order, for its details and for cancelling it.
 */
public class OrderDetailsReq extends BaseRequest {

    private String order_id;

    public OrderDetailsReq(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
