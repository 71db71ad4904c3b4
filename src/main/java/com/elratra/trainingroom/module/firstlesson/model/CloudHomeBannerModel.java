/*
 * Holds one banner's fields in a bean whose getters, setters, equals, hashCode and toString Lombok
 * generates; it implements Serializable.
 */
package com.elratra.trainingroom.module.firstlesson.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudHomeBannerModel implements Serializable {
    private Integer id;
    private String banner_url;
    private String type;
    private String redirect_url;
    private Integer redirect_id;
    private String title;
    private String wxapp_id;
}
