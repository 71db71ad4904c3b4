/*
 * Pairs an int icon with a title; because a constructor is written, @Data adds no no-argument one.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class VipExclusiveRightsModel {
    private int icon;
    private String title;

    public VipExclusiveRightsModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
