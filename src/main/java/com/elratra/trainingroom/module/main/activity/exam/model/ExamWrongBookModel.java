/*
 * Holds one category entry, an integer id, a display name and an integer count, with plain getters
 * and setters; it implements Serializable so instances can go through Java serialization.
 */
package com.elratra.trainingroom.module.main.activity.exam.model;

import java.io.Serializable;

//错题本bean
public class ExamWrongBookModel implements Serializable {

    private int category_id;
    private int statistics;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getStatistics() {
        return statistics;
    }

    public void setStatistics(int statistics) {
        this.statistics = statistics;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
