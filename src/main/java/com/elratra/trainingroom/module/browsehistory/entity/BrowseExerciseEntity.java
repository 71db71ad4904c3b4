/*
 * Holds one activity row as parsed data. Everything but banner, coupon_info and itemtype is a
 * string, so amounts, counts and codes such as expense, coupon, remain_num and status are kept as
 * text, and the code that shows them has to parse them or compare them as text.
 */
package com.elratra.trainingroom.module.browsehistory.entity;

import com.elratra.trainingroom.module.mine.model.CouPonModel;

import java.util.List;

/**
 * A browsed or collected activity (线下活动). expense_type "3" is paid by coupon (coupon plus
 * coupon_info's unit), "4" by points. status "0" means ended, anything else in progress.
 * itemtype is set by the presenters to pick the row layout.
 */
public class BrowseExerciseEntity {

    private String id_activity;
    private String title;
    /**
     * May stay null when no images are sent, so check it before taking the first entry.
     */
    private List<String> banner;
    private String address;
    private String activity_time;
    /**
     * A string code: compare it with "3" or "4" by equals, since the int 3 never equals it.
     */
    private String expense_type;
    private String expense;
    /**
     * The count written before coupon_info's unit when expense_type is "3".
     */
    private String coupon;
    private CouPonModel coupon_info;
    private String remain_num;
    /**
     * Under the rule above, null and any text other than "0", such as "1", count as in progress.
     */
    private String status;
    /**
     * Not part of the parsed data; it stays 0 until a presenter sets it, so an unset row uses the
     * layout mapped to 0.
     */
    private int itemtype;

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getExpense_type() {
        return expense_type;
    }

    public void setExpense_type(String expense_type) {
        this.expense_type = expense_type;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public CouPonModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouPonModel coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }
}
