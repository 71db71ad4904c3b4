/*
 * Response for the points notice; is_show is a plain int flag and equality also compares the
 * BaseResponse fields.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A points notice: shown when is_show is 1, with its text.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IntegralCenterModel extends BaseResponse {

    private int is_show;
    private String content;
}
