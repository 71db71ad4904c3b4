/*
 * One item of the home list, with fields for course, exercise, article and ad data side by side in
 * a single class. Every getter and setter is written by hand, and each only returns or stores its
 * field. Nothing here ties the int type to the fields that must be filled, so any field not set
 * stays null, and type and last_lesson stay 0. There is no equals or hashCode override, so items
 * compare by identity.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.List;

/**
 * 主页 RecyclerView 课程数据列表 实体
 */

public class MainRecyclerListEntity {
    /**
     * Capitalised field names differ from the setter parameters only in case. The bare assignments
     * in setCourseTitle, setMainTitle, setCourseUrl, setCourseAuthor and setCourseTime therefore
     * still reach these fields without using this.
     */
    private String CourseTitle;
    private String MainTitle;
    private String CourseUrl;
    private int type;
    //  广告数据
    private List<ADInfo> info;
    private String article_id;
    private String exercise_id;
    private String course_id;
    private String CourseAuthor;

    private String exerciseLocale;
    private String exerciseTitle;
    private String exerciseUrl;
    private String exerciseTime;

    private String CourseTime;

    private int last_lesson;

    /**
     * Price and purchase flag are kept as raw strings, with no parsing or checking here. Any
     * numeric comparison is left to the caller.
     */
    private String total_price;

    private String is_buy;

    public String getTotal_price() {
        return total_price;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public int getLast_lesson() {
        return last_lesson;
    }

    public void setLast_lesson(int last_lesson) {
        this.last_lesson = last_lesson;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourseAuthor() {
        return CourseAuthor;
    }

    public void setCourseAuthor(String courseAuthor) {
        CourseAuthor = courseAuthor;
    }

    public String getExerciseLocale() {
        return exerciseLocale;
    }

    public void setExerciseLocale(String exerciseLocale) {
        this.exerciseLocale = exerciseLocale;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public String getExerciseUrl() {
        return exerciseUrl;
    }

    public void setExerciseUrl(String exerciseUrl) {
        this.exerciseUrl = exerciseUrl;
    }

    public String getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(String exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public String getCourseTime() {
        return CourseTime;
    }

    public void setCourseTime(String courseTime) {
        CourseTime = courseTime;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
    }

    /**
     * Returns the same list object that setInfo stored, not a copy. It is null if setInfo was
     * never called.
     */
    public List<ADInfo> getInfo() {
        return info;
    }

    /**
     * Stores the caller's list reference directly, so later changes made through the caller's list
     * show up in getInfo.
     */
    public void setInfo(List<ADInfo> info) {
        this.info = info;
    }

    public String getCourseUrl() {
        return CourseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        CourseUrl = courseUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseTitle() {
        return CourseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        CourseTitle = courseTitle;
    }
}
