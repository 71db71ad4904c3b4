/*
 * Holds the strings and flags for one hot-knowledge lesson entry, such as the lesson, course,
 * cover, video path, teacher and visit count. Lombok generates only the getters; the setters are
 * written by hand and store each value as given. The class does not override equals or hashCode,
 * so two entries with the same fields are still unequal unless they are the same object.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Getter;

/**
 * 热门知识数据
 */

@Getter
public class MainHotKnowledEntity {

    private String id;
    private String id_lesson;
    private String visit_num;
    private String playing_time;
    private String video_file_path;
    private String cover_path;
    private String teacher;
    private String unit_title;
    private String title;
    /**
     * A primitive int, so it reads 0 until setIs_free is called.
     */
    private int is_free;
    private String id_course;
    private String edu_id;
    /**
     * Starts at -1 and keeps that value until setTag_type replaces it. Because the field is an
     * Integer, a setter call can also make it null.
     */
    private Integer tag_type = -1;

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public void setId_lesson(String id_lesson) {
        this.id_lesson = id_lesson;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setPlaying_time(String playing_time) {
        this.playing_time = playing_time;
    }

    public void setTag_type(Integer tag_type) {
        this.tag_type = tag_type;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }

    public void setVideo_file_path(String video_file_path) {
        this.video_file_path = video_file_path;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }
}
