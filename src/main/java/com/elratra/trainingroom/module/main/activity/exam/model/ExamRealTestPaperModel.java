/*
 * A Serializable bean for one past paper in the paper list, with a plain getter and setter per
 * field and no checks on the values.
 */
package com.elratra.trainingroom.module.main.activity.exam.model;

import java.io.Serializable;

/**
 * A past exam paper: people who practised it, question count and total score (in tenths).
 */
public class ExamRealTestPaperModel implements Serializable {

    private int id;
    private String name;
    /**
     * An int like the other counts, so a paper whose count was never set reads 0.
     */
    private int practise_num;
    private int total_num;
    /**
     * Kept as a raw int; this class never converts it.
     */
    private int total_score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPractise_num() {
        return practise_num;
    }

    public void setPractise_num(int practise_num) {
        this.practise_num = practise_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
