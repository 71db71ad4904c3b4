/*
 * Request body bean for one page of a component's courses; callSuper = true keeps the inherited
 * BaseRequest fields in equals and hashCode.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Paged courses of one home component; name filters by course name when searching.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TabHomeModelRequest extends BaseRequest {

    private int page_index;
    private int page_size;
    private int components_id;
    private String name;
}
