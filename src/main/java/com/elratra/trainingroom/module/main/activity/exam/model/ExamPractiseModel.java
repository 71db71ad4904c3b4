/*
 * Two Serializable data beans for the exam practice list: a chapter that owns a list of subjects,
 * and the nested subject type. Each field has a plain getter and setter with no checks, so values
 * are stored exactly as given. An instance can go whole into an Intent extra or a Bundle.
 */
package com.elratra.trainingroom.module.main.activity.exam.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A practice chapter: its title, how many subjects it has and the subjects.
 * select is the row's expanded state, kept on the model.
 */
public class ExamPractiseModel implements Serializable {

    private String title;
    /**
     * Stored on its own; nothing here keeps it equal to the size of subject_list.
     */
    private int num;
    /**
     * Null until set. The getter returns this same list, so changes made through it show up in the
     * chapter.
     */
    private ArrayList<ExamPractiseModelChild> subject_list;
    /**
     * Defaults to false, so a chapter starts collapsed until setSelect(true) is called.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<ExamPractiseModelChild> getSubject_list() {
        return subject_list;
    }

    public void setSubject_list(ArrayList<ExamPractiseModelChild> subject_list) {
        this.subject_list = subject_list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One subject: its id, title, question count and overall correct rate (percent).
     */
    public static class ExamPractiseModelChild implements Serializable {

        private int subject_id;
        private String subject_title;
        private int subject_num;
        private String percent;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public int getSubject_num() {
            return subject_num;
        }

        public void setSubject_num(int subject_num) {
            this.subject_num = subject_num;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
