/*
 * Holds one course record for the browse-history course list, as private fields with a getter and
 * setter for each. Ids, type flags and prices are ints, while most counts, flags, dates and links
 * are kept as strings and returned exactly as stored. Only three accessors add behaviour. The
 * course-type and webcast-status getters turn a null into -1. getDoublePrice renders the integer
 * price either unchanged or divided by 100 with two decimals.
 */
package com.elratra.trainingroom.module.browsehistory.entity;

import com.elratra.trainingroom.module.course.entity.TeacherEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 浏览课程实体类
 */
public class BrowseCourseEntity {
    /**
     * Integer id. BrowseCourseFragment sends this value, not id_course, under the id_course extra
     * when a course is opened.
     */
    private int id;
    /**
     * type and dataType are two separate ints with no rule tying them together, and nothing here
     * reads either one.
     */
    private int type;
    private int dataType;
    private String cover;
    /**
     * Price is held as a whole number, and getDoublePrice decides whether to show it as is or
     * divided by 100.
     */
    private int price;
    private String title;

    /**
     * This teacher list is stored alongside the single teacher string, and neither is derived from
     * the other.
     */
    private ArrayList<TeacherEntity> teacher_arr;
    private int member_price;
    private int is_show;
    private int is_member_watch;
    /**
     * courses_type and webcast_status are boxed so a setter can store null. Each starts at -1, and
     * its getter also reports -1 for null, so callers never receive null from either getter.
     */
    private Integer courses_type = -1;
    private Integer webcast_status = -1;
    private String teacher;
    private int is_free;
    private String learned_at;
    private String created_at;
    private String updated_at;
    private String validity_term;
    private String validity_start;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public ArrayList<TeacherEntity> getTeacher_arr() {
        return teacher_arr;
    }

    public void setTeacher_arr(ArrayList<TeacherEntity> teacher_arr) {
        this.teacher_arr = teacher_arr;
    }

    public int getMember_price() {
        return member_price;
    }

    public void setMember_price(int member_price) {
        this.member_price = member_price;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_member_watch() {
        return is_member_watch;
    }

    public void setIs_member_watch(int is_member_watch) {
        this.is_member_watch = is_member_watch;
    }

    public Integer getCourses_type() {
        // For example, after setCourses_type(null) this returns -1, and after setCourses_type(2)
        // it returns 2.
        return courses_type != null ? courses_type : -1;
    }

    public void setCourses_type(Integer courses_type) {
        this.courses_type = courses_type;
    }

    public Integer getWebcast_status() {
        return webcast_status != null ? webcast_status : -1;
    }

    public void setWebcast_status(Integer webcast_status) {
        this.webcast_status = webcast_status;
    }

    public String getLearned_at() {
        return learned_at;
    }

    public void setLearned_at(String learned_at) {
        this.learned_at = learned_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * Text price kept apart from the int price, and getDoublePrice never reads it.
     */
    private String total_price;

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    private ArrayList<String> tag;
    /**
     * String course id, independent of the int id above; setting one does not change the other.
     */
    private String id_course;

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHas_info() {
        return has_info;
    }

    public void setHas_info(String has_info) {
        this.has_info = has_info;
    }

    public String getCoure_info() {
        return coure_info;
    }

    public void setCoure_info(String coure_info) {
        this.coure_info = coure_info;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getValidity_term() {
        return validity_term;
    }

    public void setValidity_term(String validity_term) {
        this.validity_term = validity_term;
    }

    public String getValidity_start() {
        return validity_start;
    }

    public void setValidity_start(String validity_start) {
        this.validity_start = validity_start;
    }

    public String getValidity_end() {
        return validity_end;
    }

    public void setValidity_end(String validity_end) {
        this.validity_end = validity_end;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * These text fields, such as counts, flags, validity end and share link, get no parsing,
     * defaults or checks.
     */
    private String banner;
    private String introduction;
    private String has_info;
    private String coure_info;
    private String comment_num;
    private String visit_num;
    private String choice;
    private String validity_end;
    private String status;
    private String like_num;
    private String share_url;
    private String is_like;
    private String is_collected;
    private String collect_num;

    public int getType() {
        return type;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the price as text. When recharge is false, the int is concatenated unchanged, so
     * 1999 gives "1999". When recharge is true, the price is divided by 100 and formatted, so 1999
     * gives "19.99", 5 gives "0.05" and 0 gives "0.00".
     */
    public String getDoublePrice(boolean recharge) {
        String singleVal = null;
        if (!recharge) {
            singleVal = getPrice() + "";
        } else {
            // The 0.00 pattern forces at least one integer digit and exactly two decimals, so
            // values under 100 keep a leading zero.
            DecimalFormat df = new DecimalFormat("0.00");
            // Casting to double before dividing keeps the cents. Integer division would turn 1999
            // into 19.
            singleVal = df.format((double) getPrice() / 100);
        }


        return singleVal;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
