/*
 * Serializable record of url, name and icon strings, with Lombok @Data generating its accessors.
 */
package com.elratra.trainingroom.module.cooperate.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CooperateToolModel implements Serializable {

    private String url;
    private String name;
    private String icon;


}
