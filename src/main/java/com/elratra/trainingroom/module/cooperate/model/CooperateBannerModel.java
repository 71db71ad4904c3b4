/*
 * Serializable banner record whose six string fields get getters, setters, equals, hashCode and
 * toString from Lombok's @Data.
 */
package com.elratra.trainingroom.module.cooperate.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CooperateBannerModel implements Serializable {

    private String id;
    private String banner;
    private String type;
    private String object_id;
    private String href;
    private String wxapp_id;
}
