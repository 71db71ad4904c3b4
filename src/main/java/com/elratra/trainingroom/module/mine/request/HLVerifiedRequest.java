/*
 * Four string fields with Lombok getters and setters; each stays null until set.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Getter;
import lombok.Setter;

/**
 * @Description 实名认证请求
 */
@Setter
@Getter
public class HLVerifiedRequest extends BaseRequest {
    private String img_a;
    private String img_b;
    private String name;
    private String no;
}
