/*
 * Paging request for certificates filtered by is_receive; every field is an int that defaults to
 * 0, and 0 selects the certificates not yet received.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of the user's certificates, received (1) or not (0).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HLMyCertificateRequest extends BaseRequest {

    private int is_receive;
    private int page_index;
    private int page_size;
}
