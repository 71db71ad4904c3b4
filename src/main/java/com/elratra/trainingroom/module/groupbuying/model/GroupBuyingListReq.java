/*
 * Built with all three values in the constructor; the setters let one object be reused, e.g. by
 * raising page_index for the next page.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Paged list request: page number, page size and the home component whose courses are wanted.
 * The points shop and address list reuse it with components_id -100.
 */
public class GroupBuyingListReq extends BaseRequest {

    /**
     * Passed on as given, with no check, so the caller and server settle whether counting starts
     * at 0 or 1.
     */
    private int page_index;
    private int page_size;
    private int components_id;

    /**
     * Example: new GroupBuyingListReq(2, 20, 5) asks for the second page of 20 items from
     * component 5, if counting starts at 1.
     */
    public GroupBuyingListReq(int page_index, int page_size, int components_id) {
        this.page_index = page_index;
        this.page_size = page_size;
        this.components_id = components_id;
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

    public int getComponents_id() {
        return components_id;
    }

    public void setComponents_id(int components_id) {
        this.components_id = components_id;
    }
}
