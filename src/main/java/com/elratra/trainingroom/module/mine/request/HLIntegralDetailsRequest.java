/*
 * Paging request for the points bill; page_index and page_size are ints and default to 0 when not
 * set.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of the points bill.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HLIntegralDetailsRequest extends BaseRequest {

    private int page_index;
    private int page_size;
}
