/*
 * Paging and order-status fields for a request built on BaseRequest, with Lombok-generated
 * accessors.
 */
package com.elratra.trainingroom.module.course.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;

@Data
public class CourseOrderRequest extends BaseRequest {
    public int page_index;
    public int page_size;
    private int order_status;
}
