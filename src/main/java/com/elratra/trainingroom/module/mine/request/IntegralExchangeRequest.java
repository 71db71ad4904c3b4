/*
 * Holds one key string; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.ToString;

/**
 * @funcDeclare: 兑换积分
 */
@Data
@ToString
public class IntegralExchangeRequest extends BaseRequest {


    private String key;
}
