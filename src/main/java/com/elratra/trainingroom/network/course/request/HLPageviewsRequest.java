/*
 * Records a user action by type, user and course. String identifiers are turned into Integers as
 * they are set.
 */
package com.elratra.trainingroom.network.course.request;

import android.text.TextUtils;

import com.elratra.trainingroom.network.BaseRequest;

public class HLPageviewsRequest extends BaseRequest {
    /**
     * 以类型区分用户行为
     */
    private Integer type;
    private Integer user_id;
    private Integer courses_id;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUser_id() {
        return user_id;
    }

    /**
     * A null or empty string becomes 0; otherwise Integer.valueOf parses it. So "12" gives 12, and
     * a non-numeric string throws NumberFormatException.
     */
    public void setUser_id(String user_id) {
        this.user_id = TextUtils.isEmpty(user_id) ? 0 : Integer.valueOf(user_id);
    }

    public Integer getCourses_id() {
        return courses_id;
    }

    /**
     * Same rule as setUser_id: an empty string gives 0 and "7" gives 7.
     */
    public void setCourses_id(String courses_id) {
        this.courses_id = TextUtils.isEmpty(courses_id) ? 0 : Integer.valueOf(courses_id);
    }

}
