/*
 * Carries filter, paging, search and playback-position values for course queries. Some fields are
 * public and can be written directly; others are private behind setters. setCategorId and
 * setClassId use camelCase names for snake_case fields. Paging values exist in pairs that nothing
 * keeps in step: page_size is an int and pageSize a String, and page is an int while page_index is
 * a String.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/***
 * 获取课程
 *
 */
public class HLGetCourseListRequest extends BaseRequest {
    /**
     * Left null when unset; getCourses_type reports that case as -1 instead of null.
     */
    private Integer courses_type;
    public int status;

    private int videotape_id;
    public int categor_id;
    public int class_id;
    public int page;
    public int page_size;
    public int cid;
    public String id;
    public String pageSize;
    /**
     * Explicitly 0, the same as the int default, so a request that never calls setChoice carries
     * 0.
     */
    public int choice = 0;
    public String id_course;

    public int sort;// 排序

    private int series_videotape_id;

    private String keyword;//搜索字段
    public int getVideotape_id() {
        return videotape_id;
    }

    public void setVideotape_id(int videotape_id) {
        this.videotape_id = videotape_id;
    }

    public int getSeries_videotape_id() {
        return series_videotape_id;
    }

    public void setSeries_videotape_id(int series_videotape_id) {
        this.series_videotape_id = series_videotape_id;
    }

    private int course_id;//课程id
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    private String mode;// 数据的使用模式
    /**
     * A String, unlike the int page; setPage leaves it unchanged and the reverse holds too.
     */
    private String page_index;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads and writes the public categor_id field under a camelCase name. Writing categor_id
     * directly has the same effect, and the same holds for getClassId and setClassId with
     * class_id.
     */
    public int getCategorId() {
        return categor_id;
    }

    public void setCategorId(int categorId) {
        this.categor_id = categorId;
    }

    public int getClassId() {
        return class_id;
    }

    public void setClassId(int classId) {
        this.class_id = classId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns -1 when courses_type is null, otherwise its int value boxed again. For example,
     * setCourses_type(3) yields 3 and setCourses_type(null) yields -1, so callers never get null
     * back.
     */
    public Integer getCourses_type() {
        return (courses_type == null?-1:courses_type.intValue());
    }

    public void setCourses_type(Integer courses_type) {
        this.courses_type = courses_type;
    }

    private int lesson_id;

    /**
     * time and watched_at are plain ints stored and returned unchanged; this class applies no unit
     * conversion to them.
     */
    private int time;

    private int watched_at;

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getWatched_at() {
        return watched_at;
    }

    public void setWatched_at(int watched_at) {
        this.watched_at = watched_at;
    }

    private int is_free;

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    /**
     * cid is an int here, while HLCreatePayOrder keeps its cid as a String.
     */
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
