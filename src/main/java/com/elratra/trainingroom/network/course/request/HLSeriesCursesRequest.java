/*
 * Pages with int page_index and page_size, so a request that is never filled asks with both at 0.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of a course list.
 */
public class HLSeriesCursesRequest extends BaseRequest {

    private int page_index;
    private int page_size;

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
