/*
 * School certification request body; all seven values are strings, and equality includes the
 * BaseRequest fields. Either school_id, or the name and region fields, identifies the school.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * School certification: the school (by id, or by name and region when searching for one),
 * the major and the proof image URL.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HLSchoolCertificationRequest extends BaseRequest {

    private String school_id;
    private String name;
    private String major;
    private String img;
    private String province;
    private String city;
    private String district;
}
