/*
 * Adds one page of BrowseCourseEntity items and an int pageCount to BaseResponse. The list is null
 * if never set, and pageCount is 0.
 */
package com.elratra.trainingroom.network.browsehistory.response;

import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of browsed courses.
 */
public class BrowseCourseListResponse extends BaseResponse {

    private List<BrowseCourseEntity> list;
    /**
     * A caller can stop loading when its current page reaches this value; with pageCount 3, page 3
     * is the last.
     */
    private int pageCount;

    public List<BrowseCourseEntity> getList() {
        return list;
    }

    public void setList(List<BrowseCourseEntity> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
