/*
 * Holds the activity id and paging values of a sign-up list query, all as strings, with no logic
 * beyond getters and setters; a field never set stays null.
 */
package com.elratra.trainingroom.network.activities.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of the people who joined an activity.
 */
public class HLJoinActivitiesRequest extends BaseRequest {

    /**
     * Text rather than a number, so a caller holding a numeric activity id must convert it first.
     */
    private String id_activity;
    /**
     * page and pageSize are also text and are not range-checked here.
     */
    private String page;
    private String pageSize;

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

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
}
