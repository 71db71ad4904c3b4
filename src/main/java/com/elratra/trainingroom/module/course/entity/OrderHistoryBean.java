/*
 * Keeps every value as a string, course_id and the dates included, so nothing here parses or
 * checks them, and a missing key simply leaves its field null.
 */
package com.elratra.trainingroom.module.course.entity;

/**
 * An offline course the user has bought, with its status and dates.
 */
public class OrderHistoryBean {

    private String course_id;
    private String name;
    private String cover;
    /**
     * Text, not an int code, so it is compared by string value.
     */
    private String status;
    /**
     * Stored apart from start_date and end_date; nothing here keeps the three consistent.
     */
    private String time_range;
    private String start_date;
    private String end_date;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime_range() {
        return time_range;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
