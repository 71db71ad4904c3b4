/*
 * Response body with a name, content text and an Integer version. Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.elratra.trainingroom.network.main.response;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;

@Data
public class SystemProtocolResponse extends BaseResponse {

    private String name;

    private String content;

    private Integer version;

}
