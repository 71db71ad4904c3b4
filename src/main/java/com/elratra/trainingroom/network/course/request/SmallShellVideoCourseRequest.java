/*
 * All five fields are ints, so none can be left out. Any field the caller does not set is 0; a
 * request with only page set still carries page_size, categor_id, sort and partner_type as 0.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of a partner's video courses in a category, in a given order.
 */
public class SmallShellVideoCourseRequest extends BaseRequest {

    private int page;
    private int page_size;
    private int categor_id;
    /**
     * sort and partner_type are numeric codes whose meanings are not defined in this class.
     */
    private int sort;
    private int partner_type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getCategor_id() {
        return categor_id;
    }

    public void setCategor_id(int categor_id) {
        this.categor_id = categor_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPartner_type() {
        return partner_type;
    }

    public void setPartner_type(int partner_type) {
        this.partner_type = partner_type;
    }
}
