/*
 * BaseRequest subclass carrying an int type; generated equals and hashCode also include
 * BaseRequest's own equality.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VersionReviewStatusRequest extends BaseRequest {

    /**
     * type  1：伴学，2：系列课
     */
    private int type;

}
