/*
 * Holds one course or live-session record as a Serializable bean of plain getters and setters, so
 * it can be passed whole between Android components. The one computed member, getTotalPoints,
 * combines the stored balance, max_exchange, is_show, member_price and total_price with the
 * current user's VIP flag from UserHelper. It returns how many coins can be applied to this item.
 * Fields whose setters have not been called keep Java defaults: null for String and Integer
 * fields, 0 for int fields, except the two int fields initialised to -1.
 */
package com.elratra.trainingroom.module.main.entity;

import android.text.TextUtils;

import com.elratra.trainingroom.helper.UserHelper;

import java.io.Serializable;

public class CourseLiveModel implements Serializable {

    private String id;
    private String cover;
    private String name;
    private String price;
    private String price_type;
    private String started_at;
    private String status;
    private String validated_at;
    private int is_free;
    /**
     * Boxed Integer rather than int, so it stays null when never set; unboxing a null getIs_buy()
     * result into an int throws NullPointerException.
     */
    private Integer is_buy;
    private String image_url;
    private String introduction;
    private int id_course;
    /**
     * Boxed like is_buy, so null is possible and separate from 0.
     */
    private Integer is_reread;
    private String room_id;
    private String session_id;
    private String student_code;
    private String bjToken;
    private String count_down;

    private int is_join;


    private String playback_status;
    private String xiaoetech_id;
    private String edu_id;

    private int countdown;
    private String title;
    private String banner;
    private String total_price;
    /**
     * Starts at -1 rather than the int default 0, so a -1 value means the setter was never called,
     * while 0 remains a real value.
     */
    private int courses_type = -1;

    private int show_time;
    /**
     * Also starts at -1, for the same reason as courses_type.
     */
    private int webcast_status = -1;
    private String webcast_start_time;
    private String validity_start;
    private String validity_end;


    private int is_exchange;
    private int max_exchange;
    private int balance;
    private int member_price;
    private int is_show;
    private int is_member_watch;

    private int is_money_buy;

    public int getIs_money_buy() {
        return is_money_buy;
    }

    public void setIs_money_buy(int is_money_buy) {
        this.is_money_buy = is_money_buy;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getCourses_type() {
        return courses_type;
    }

    public void setCourses_type(int courses_type) {
        this.courses_type = courses_type;
    }

    public int getWebcast_status() {
        return webcast_status;
    }

    public void setWebcast_status(int webcast_status) {
        this.webcast_status = webcast_status;
    }

    public String getWebcast_start_time() {
        return webcast_start_time;
    }

    public void setWebcast_start_time(String webcast_start_time) {
        this.webcast_start_time = webcast_start_time;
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

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public String getXiaoetech_id() {
        return xiaoetech_id;
    }

    public void setXiaoetech_id(String xiaoetech_id) {
        this.xiaoetech_id = xiaoetech_id;
    }

    public String getEdu_id() {
        return edu_id;
    }

    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
    }

    public int getId_course() {
        return id_course;
    }

    public void setId_course(int id_course) {
        this.id_course = id_course;
    }

    public Integer getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(Integer is_buy) {
        this.is_buy = is_buy;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public Integer getIs_reread() {
        return is_reread;
    }

    public void setIs_reread(Integer is_reread) {
        this.is_reread = is_reread;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    /**
     * Declared below its accessors; Java allows field use before the declaration, so the position
     * has no effect.
     */
    private String share_url;

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidated_at() {
        return validated_at;
    }

    public void setValidated_at(String validated_at) {
        this.validated_at = validated_at;
    }


    public int getIs_exchange() {
        return is_exchange;
    }

    public void setIs_exchange(int is_exchange) {
        this.is_exchange = is_exchange;
    }

    public int getMax_exchange() {
        return max_exchange;
    }

    public void setMax_exchange(int max_exchange) {
        this.max_exchange = max_exchange;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStudent_code() {
        return student_code;
    }

    public void setStudent_code(String student_code) {
        this.student_code = student_code;
    }

    public String getPlayback_status() {
        return playback_status;
    }

    public void setPlayback_status(String playback_status) {
        this.playback_status = playback_status;
    }

    public String getBjToken() {
        return bjToken;
    }

    public void setBjToken(String bjToken) {
        this.bjToken = bjToken;
    }

    /**
     * Returns the lesser of the usable coins and the item's point cost. Both values are rounded
     * down to a multiple of 10 by integer division.
     */
    public int getTotalPoints() {
        // Caps balance at max_exchange, then truncates to a multiple of 10. For balance 257 and
        // max_exchange 300: min is 257, 257 / 10 * 10 = 250.
        int coins = (getBalance() >= getMax_exchange() ? getMax_exchange() : getBalance()) / 10 * 10;
        // Stays 0 when neither branch applies, and then the method returns 0 for any non-negative
        // coin count.
        int total = 0;

        // The member price is used only if all three conditions hold: is_show is 1, member_price
        // is positive, and the logged-in user's is_vip is 1. Otherwise the code falls back to
        // total_price.
        if (getIs_show() == 1 && member_price > 0 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
            //会员
            total = member_price / 100 * 10;
        } else if (!TextUtils.isEmpty(total_price)) {
            // total_price is parsed as a decimal integer, so a non-numeric or decimal string such
            // as "19.99" makes Integer.valueOf throw NumberFormatException. An empty or null
            // string skips this branch.
            total = Integer.valueOf(total_price) / 100 * 10;
        }

        // Returns whichever of coins and total is smaller. On a tie, total is returned, which
        // equals coins.
        return coins >= total ? total : coins;
    }
}
