/*
 * Describes one purchased course, including dates, price, cover, status and watch progress. It can
 * also carry lists of its own type plus total_count and pageCount, so one class can hold both a
 * page of results and the items inside it. Lombok generates the getters, and every setter is a
 * hand-written plain store. Collections stay null until a setter provides them.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

import lombok.Getter;

@Getter
public class PurchasedCourseEntity {
    private String id_course;
    private String title;
    private String id;
    private String cover;
    private String total_price;
    private String studied_at;
    private String study_time;
    private String banner;
    private int is_free;
    private String start_date;//  课程开始时间
    private String end_date;//  课程结束时间
    /**
     * Both Integer fields start at -1 rather than null or 0, so a getter returns -1 until a setter
     * replaces the value. A setter call can still make either field null.
     */
    private Integer courses_type = -1;
    private Integer webcast_status = -1;//  直播状态
    private String status;
    private String tag_type_close_time;
    /**
     * Progress and remaining-watch values are kept as strings, with no numeric parsing or range
     * check here.
     */
    private String watch_overall_progress;
    private String course_watch_surplus;
    private String time_range;

    /**
     * Three separate lists of the same type, each set by its own setter and each null until then.
     * A nested element can carry lists of its own, so the structure can nest to any depth.
     */
    private ArrayList<PurchasedCourseEntity> details;

    private ArrayList<PurchasedCourseEntity> detail;

    private ArrayList<PurchasedCourseEntity> data;

    /**
     * Primitive counts, so both read 0 until set. Nothing here checks them against the size of
     * data.
     */
    private int total_count;
    private int pageCount;

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCourse_watch_surplus(String course_watch_surplus) {
        this.course_watch_surplus = course_watch_surplus;
    }

    public void setCourses_type(Integer courses_type) {
        this.courses_type = courses_type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setData(ArrayList<PurchasedCourseEntity> data) {
        this.data = data;
    }

    public void setDetail(ArrayList<PurchasedCourseEntity> detail) {
        this.detail = detail;
    }

    public void setDetails(ArrayList<PurchasedCourseEntity> details) {
        this.details = details;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudied_at(String studied_at) {
        this.studied_at = studied_at;
    }

    public void setStudy_time(String study_time) {
        this.study_time = study_time;
    }

    public void setTag_type_close_time(String tag_type_close_time) {
        this.tag_type_close_time = tag_type_close_time;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setWatch_overall_progress(String watch_overall_progress) {
        this.watch_overall_progress = watch_overall_progress;
    }

    public void setWebcast_status(Integer webcast_status) {
        this.webcast_status = webcast_status;
    }
}
