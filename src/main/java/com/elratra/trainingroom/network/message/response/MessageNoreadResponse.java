/*
 * Response body that adds four int values to BaseResponse: is_unsigned, count_unread, singed_days
 * and singed_points.
 */
package com.elratra.trainingroom.network.message.response;

import com.elratra.trainingroom.network.BaseResponse;

public class MessageNoreadResponse extends BaseResponse {

    /**
     * All four are primitive ints, so any field left unset reads as 0 rather than null. A caller
     * cannot tell an unset field from a real zero.
     */
    private int is_unsigned;
    private int count_unread;
    private int singed_days;
    private int singed_points;

    public int getIs_unsigned() {
        return is_unsigned;
    }

    public void setIs_unsigned(int is_unsigned) {
        this.is_unsigned = is_unsigned;
    }

    public int getCount_unread() {
        return count_unread;
    }

    public void setCount_unread(int count_unread) {
        this.count_unread = count_unread;
    }

    public int getSinged_days() {
        return singed_days;
    }

    public void setSinged_days(int singed_days) {
        this.singed_days = singed_days;
    }

    public int getSinged_points() {
        return singed_points;
    }

    public void setSinged_points(int singed_points) {
        this.singed_points = singed_points;
    }
}
