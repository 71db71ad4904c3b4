/*
 * A serializable Lombok bean that nests itself through son to form a category tree.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A course category with its sub-categories (son); selcted marks the chosen one in a picker.
 */
@Data
@NoArgsConstructor
public class TabClassifyModel implements Serializable {

    private int id;
    private String name;
    private ArrayList<TabClassifyModel> son;
    private boolean selcted;

    /**
     * Sets only the name; id stays 0, son stays null and selcted stays false.
     */
    public TabClassifyModel(String name) {
        this.name = name;
    }
}
