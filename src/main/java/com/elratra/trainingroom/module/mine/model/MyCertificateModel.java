/*
 * Holds one entry of the user's certificate list; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * <pre>
 *     @desc   : 我的证书列表
 * </pre>
 */
@Data
public class MyCertificateModel {

    private int id;
    private String name;
    private int cert_type;
    private String cert_type_str;
    private String receive_at;
    private String cert_url;
    private String user_name;
}
