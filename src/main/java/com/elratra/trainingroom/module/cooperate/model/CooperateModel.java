/*
 * Serializable entry of four strings plus a list of CooperateChilModel children, with Lombok @Data
 * generating its accessors.
 */
package com.elratra.trainingroom.module.cooperate.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CooperateModel implements Serializable {

    private String id;
    private String name;
    private String type;
    private String icon;
    private List<CooperateChilModel> children;

}
