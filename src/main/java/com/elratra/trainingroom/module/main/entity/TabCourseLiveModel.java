/*
 * Mutable record with hand-written getters and setters, holding text fields, an int mode and a
 * nested list of the same type, so instances can form a tree. It is not Serializable and defines
 * no equals or hashCode.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

public class TabCourseLiveModel {

    private int mode;
    private String id;
    private String name;
    private String cover;
    private String time;
    /**
     * Dates and times are plain strings; no format is checked or parsed here.
     */
    private String create_data;
    private String start_date;
    private String end_date;

    /**
     0:火热报名中
     1:已报名
     2:精品课程
     */
    private String is_enable;

    /**
     * Nested entries of the same type; depth is not limited.
     */
    private ArrayList<TabCourseLiveModel> detail;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_data(String create_data) {
        this.create_data = create_data;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getDetail.
     */
    public void setDetail(ArrayList<TabCourseLiveModel> detail) {
        this.detail = detail;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any string is stored; the codes listed above are not checked, and callers must compare them
     * as text such as "0".
     */
    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the live list, or null if never set, so changing it changes this object.
     */
    public ArrayList<TabCourseLiveModel> getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_data() {
        return create_data;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getId() {
        return id;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public String getStart_date() {
        return start_date;
    }
}
