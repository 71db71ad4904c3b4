/*
 * Holds page, pageSize and choice as strings. It has the same fields as BrowseExerciseRequest but
 * is a separate type.
 */
package com.elratra.trainingroom.network.browsehistory.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of browsed courses.
 */
public class BrowseCourseListRequest extends BaseRequest {

    private String page;
    private String pageSize;
    /**
     * Free text, not checked here; it stays null if never set.
     */
    private String choice;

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
}
