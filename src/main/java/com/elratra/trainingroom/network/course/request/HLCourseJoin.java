/*
 * Unlike most requests here, its paging values are ints, so unset values are 0 rather than null.
 * cid names the course as text.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of the people who joined a course.
 */
public class HLCourseJoin extends BaseRequest {

    private String cid;
    /**
     * page_index and page_size have no range check; negative values are stored as given.
     */
    private int page_index;
    private int page_size;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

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
