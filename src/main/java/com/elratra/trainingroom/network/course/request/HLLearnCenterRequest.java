/*
 * Holds paging values and filter flags for a learning-center query. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HLLearnCenterRequest extends BaseRequest {

    public int page_index;
    public int page_size;
    public int is_end;
    public int is_must;
    public int course_type;
}
