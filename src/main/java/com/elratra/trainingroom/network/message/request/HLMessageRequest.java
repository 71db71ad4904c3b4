/*
 * Request that adds paging values, a choice, two ids and an ordering to BaseRequest, all held as
 * strings.
 */
package com.elratra.trainingroom.network.message.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLMessageRequest extends BaseRequest {
    /**
     * page, pageSize and choice are public, so callers can set them directly or through their
     * setters. The other three fields can only be reached through accessors.
     */
    public String page;
    /**
     * The paging values are plain strings, so nothing here checks that they are numeric or in
     * range.
     */
    public String pageSize;
    public String choice;
    private String id_activity;
    private String id_object;
    private String orderby;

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

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

    public String getId_object() {
        return id_object;
    }

    public void setId_object(String id_object) {
        this.id_object = id_object;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }
}
