/*
 * Holds a selectable title entry; Lombok generates accessors, and the constructor leaves isSelect
 * false.
 */
package com.elratra.trainingroom.module.xiaoke.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReportTypeModel implements Serializable {
    private boolean isSelect;
    private String title;

    public ReportTypeModel(String title) {
        this.title = title;
    }
}
