package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.network.BaseResponse;

/**
 * Reply of order/query-order. The order screen reads the orders from the raw reply, so this
 * class adds no fields of its own.
 */
public class CourseOrderListResponse extends BaseResponse {
}
