/*
 * Paged order-list request for one course and status, extending BaseRequest with Lombok accessors.
 */
package com.elratra.trainingroom.module.course.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;

@Data
public class OnlineCourseOrderListRequest extends BaseRequest {
    public String Page;
    public String PageSize;
    private String course_id;
    public String status;
}
