/*
 * Carries invite-friends details on top of the fields inherited from BaseResponse: point and
 * coupon figures, a follow URL, progress, content text, a page count and a list of
 * InviteFriendsModel entries. Each field has a hand-written getter and setter. Every figure is
 * stored as a String rather than a number, so callers must parse it before doing arithmetic.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class InviteFriendsDetailsModel extends BaseResponse implements Serializable{
    private String be_invited_points;
    private String coupon_price;
    private String follow_url;
    private String progress;
    private String share_points;
    private String content;
    /**
     * A primitive int, so an instance whose page count was never set reports 0.
     */
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getFollow_url() {
        return follow_url;
    }

    public void setFollow_url(String follow_url) {
        this.follow_url = follow_url;
    }

    public List<InviteFriendsModel> getList() {
        return list;
    }

    public void setList(List<InviteFriendsModel> list) {
        this.list = list;
    }

    /**
     * Declared after its accessors; it starts as null, and getList returns this stored reference
     * itself rather than a copy.
     */
    private List<InviteFriendsModel> list;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getShare_points() {
        return share_points;
    }

    public void setShare_points(String share_points) {
        this.share_points = share_points;
    }

    public String getBe_invited_points() {
        return be_invited_points;
    }

    public void setBe_invited_points(String be_invited_points) {
        this.be_invited_points = be_invited_points;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
