/*
 * Combines int paging, which is 0 when unset, with a text sort that stays null when unset. Its
 * camelCase names differ from the snake_case keys of the other course requests.
 */
package com.elratra.trainingroom.network.main.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of courses in a given order.
 */
public class TabCourseRequest extends BaseRequest {

    private int pageIndex;
    private int pageSize;
    /**
     * Free text; its values are not checked here.
     */
    private String sort;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
