/*
 * Request parameters for a paged list: page index, page size, status and categor_id, added to
 * whatever BaseRequest carries. The Lombok equals and hashCode use callSuper, so BaseRequest's
 * state is compared as well as these four fields.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class PublicTemplateCourseLiveListRequest extends BaseRequest {
    private int page_index;
    private int page_size;
    private String status;
    private String categor_id;
}
