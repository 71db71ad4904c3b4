/*
 * Plain data row for the points bill list, with getters, setters and equality generated by Lombok.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * One line of the points bill: action 1 earns points, anything else spends them.
 */
@Data
public class IntegralDetailsEntity {

    private String title;
    private String time;
    private int action;
    private int points;
}
