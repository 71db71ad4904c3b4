/*
 * Login request fields exposed as public members; Lombok @Data adds accessors and toString, and
 * equals and hashCode also compare BaseRequest state because callSuper is true.
 */
package com.elratra.trainingroom.network.login.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HLLoginRequest extends BaseRequest {
    public String mobile;
    public String verifyCode;
    public String equipment;
    public String source;
    public String uid;
    public String code;
    public String type;
    public String password;
    public String point;
    public int timestamp;
    public int isencrypt;
    public int is_replace;
}
