/*
 * Mutable course record with hand-written accessors. Progress, times and ids are strings, while
 * total, is_del and status are ints, and detail nests more records of the same type. Nothing here
 * checks values or ties fields together, so callers keep any consistency between progress and
 * totals.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

public class TabCourseModel {

    private String id;  //共用id

    private String studied_at;  //学习到那一天

    /**
     * Held as text, so it must be parsed before any arithmetic or comparison with total.
     */
    private String watch_overall_progress; //进度条总共

    private String id_course; //课程id

    private String time; //采播视频的总时长

    private String cover; //采播封面

    private String course_watch_surplus; // 采播时间轴总共

    private String title;

    /**
     * Stays 0 when never set, like is_del and status.
     */
    private int total;

    private int is_del;  //0:课程正常;1:课程下架/删除

    private ArrayList<TabCourseModel> detail;

    private int status;    //上课状态0:未上课;1:直播中;2:直播完毕

    public void setCourse_watch_surplus(String course_watch_surplus) {
        this.course_watch_surplus = course_watch_surplus;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are seen here.
     */
    public void setDetail(ArrayList<TabCourseModel> detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    /**
     * Any int is stored; only 0 and 1 carry the meaning given above.
     */
    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    /**
     * Values outside 0 to 2 are kept as given, without a check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudied_at(String studied_at) {
        this.studied_at = studied_at;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWatch_overall_progress(String watch_overall_progress) {
        this.watch_overall_progress = watch_overall_progress;
    }


    /**
     * Returns the same list that was set, or null before setDetail is called.
     */
    public ArrayList<TabCourseModel> getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }

    public String getId_course() {
        return id_course;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getStudied_at() {
        return studied_at;
    }

    public String getWatch_overall_progress() {
        return watch_overall_progress;
    }

    public String getCourse_watch_surplus() {
        return course_watch_surplus;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getStatus() {
        return status;
    }
}
