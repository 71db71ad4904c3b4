/*
 * Pairs one page of rows with four share strings that describe the list as a whole, not any single
 * row.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of group-buying courses plus what sharing the list shows.
 */
public class GroupBuyingListResponse implements Serializable {

    /**
     * Stays null when the key is missing, so a caller counting rows should treat null as zero.
     */
    private List<GroupBuyingListModel> data;
    /**
     * The four share strings are independent, so any of them may be null while the others are set.
     */
    private String share_title;
    private String share_content;
    private String share_pic;
    private String share_url;

    public List<GroupBuyingListModel> getData() {
        return data;
    }

    public void setData(List<GroupBuyingListModel> data) {
        this.data = data;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
