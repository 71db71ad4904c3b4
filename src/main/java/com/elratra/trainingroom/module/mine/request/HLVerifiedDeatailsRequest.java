/*
 * Request body holding only the certification record id, as a string; equality includes the
 * BaseRequest fields.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Names one certification record to load.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HLVerifiedDeatailsRequest extends BaseRequest {

    private String id;
}
