/*
 * Carries sign-in dialog data on top of BaseResponse: unread count, unsigned flag, signed days and
 * points, identity, a show flag and the message to show. Each getter returns its field and each
 * setter replaces it, nothing more.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;

public class SignInDialogModel extends BaseResponse implements Serializable {
    /**
     * All numeric fields are boxed Integers with no default, so each getter can return null;
     * unboxing one, as in getIs_show() == 1, throws NullPointerException when the value is absent.
     */
    private Integer count_unread;
    private Integer is_unsigned;
    private Integer singed_days;
    private Integer singed_points;
    private Integer identity;
    private Integer is_show;
    private String  show_message;

    public Integer getCount_unread() {
        return count_unread;
    }

    public void setCount_unread(Integer count_unread) {
        this.count_unread = count_unread;
    }

    public Integer getIs_unsigned() {
        return is_unsigned;
    }

    public void setIs_unsigned(Integer is_unsigned) {
        this.is_unsigned = is_unsigned;
    }

    public Integer getSinged_days() {
        return singed_days;
    }

    public void setSinged_days(Integer singed_days) {
        this.singed_days = singed_days;
    }

    public Integer getSinged_points() {
        return singed_points;
    }

    public void setSinged_points(Integer singed_points) {
        this.singed_points = singed_points;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public Integer getIs_show() {
        return is_show;
    }

    public void setIs_show(Integer is_show) {
        this.is_show = is_show;
    }

    public String getShow_message() {
        return show_message;
    }

    public void setShow_message(String show_message) {
        this.show_message = show_message;
    }
}
