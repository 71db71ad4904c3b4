/*
 * Holds a mobile number and two code strings for a request; Lombok adds accessors and
 * superclass-aware equality.
 */
package com.elratra.trainingroom.network.login.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HLChangePhoneRequest extends BaseRequest {
    public String mobile;
    public String code;
    public String replace_code;
}
