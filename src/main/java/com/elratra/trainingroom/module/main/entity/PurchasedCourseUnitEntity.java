/*
 * Describes one lesson unit of a purchased course, such as the title, video path, cover, teacher,
 * unit price and visit count. The same class can hold a list of units in data together with
 * pageCount, so a single type serves both a page and its entries. Lombok generates the getters,
 * and each setter stores its value unchanged.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

import lombok.Getter;

@Getter
public class PurchasedCourseUnitEntity {
    private String id_lesson;
    private String id_course;
    private String title;
    private String playing_time;
    private String video_file_path;
    private String cover_path;
    private String teacher;
    private String unit_title;
    /**
     * Unit price and visit count are strings, and is_free is a primitive int that defaults to 0.
     */
    private String unit_price;
    private int is_free;
    private String visit_num;

    /**
     * Null until setData is called. The stored list is the caller's own object, so changes the
     * caller makes later are visible through getData.
     */
    private ArrayList<PurchasedCourseUnitEntity> data;

    /**
     * Defaults to 0 and is never derived from data. It only changes when setPageCount is called.
     */
    private int pageCount;


    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setData(ArrayList<PurchasedCourseUnitEntity> data) {
        this.data = data;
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

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPlaying_time(String playing_time) {
        this.playing_time = playing_time;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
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
