/*
 * Gathers every query field the main screens need into one object: three spellings of paging
 * pairs, sort and filter strings, a label list, and several ids. A caller creates one, sets the
 * subset its endpoint expects and leaves the rest null. Nothing here ties a subset to a call, so a
 * field set for the wrong endpoint goes unnoticed.
 */
package com.elratra.trainingroom.network.main.request;

import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.network.BaseRequest;

import java.util.ArrayList;

/**
 * The many list queries of the main screens share this request; each fills only what its
 * endpoint takes. Unset fields stay null and are not sent (numbers are boxed for that reason).
 */
public class MainCourseRequest extends BaseRequest {

    /**
     * page/pageSize, page_index/page_size and pageindex/pagesize are separate fields. Set the pair
     * whose spelling the target endpoint uses; setting the wrong pair leaves the right one null.
     */
    private String page;
    private String pageSize;
    private String page_index;
    private String page_size;
    private String pageindex;
    private String pagesize;
    /**
     * sort, mode and home are free text whose values are not checked here.
     */
    private String sort;
    private String mode;
    private String home;
    private String keyword;
    /**
     * lable_name and lable are separate fields. One holds a single label as text and the other a
     * list of CourseLableTagsEntity, and a caller can set either or both.
     */
    private String lable_name;
    /**
     * Declared as ArrayList, not List, so the setter needs an ArrayList. The setter keeps the
     * given list itself, so later changes to it by the caller show up here.
     */
    private ArrayList<CourseLableTagsEntity> lable;
    /**
     * uid and stage_id are boxed Integer so they can stay null. Reading either into an int without
     * a null check throws NullPointerException.
     */
    private Integer uid;
    private String is_personal;
    private Integer stage_id;
    /**
     * student_mobile and mobile are distinct fields; setting one does not fill the other.
     */
    private String student_mobile;
    private String exam_id;
    private String id;
    private String mobile;
    /**
     * Text rather than a number, so leading zeros are kept.
     */
    private String number;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLable_name() {
        return lable_name;
    }

    public void setLable_name(String lable_name) {
        this.lable_name = lable_name;
    }

    public ArrayList<CourseLableTagsEntity> getLable() {
        return lable;
    }

    public void setLable(ArrayList<CourseLableTagsEntity> lable) {
        this.lable = lable;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getIs_personal() {
        return is_personal;
    }

    public void setIs_personal(String is_personal) {
        this.is_personal = is_personal;
    }

    public Integer getStage_id() {
        return stage_id;
    }

    public void setStage_id(Integer stage_id) {
        this.stage_id = stage_id;
    }

    public String getStudent_mobile() {
        return student_mobile;
    }

    public void setStudent_mobile(String student_mobile) {
        this.student_mobile = student_mobile;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
