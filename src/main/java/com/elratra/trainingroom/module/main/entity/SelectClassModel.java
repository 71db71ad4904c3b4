/*
 * Lombok @Data bean for one pickable label; selectTag starts at 0 until it is set.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * A label on the pick-your-classes screen; selectTag is 1 when chosen.
 */
@Data
public class SelectClassModel {

    private String titleName;
    private int selectTag;
}
