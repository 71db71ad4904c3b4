/*
 * Its paging fields are ints that are always present, while type is a boxed Integer so that, like
 * keyword, it can stay null.
 */
package com.elratra.trainingroom.network.message.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of notifications, or of offline courses of a type matching a keyword.
 * type and keyword are left out when unset.
 */
public class HLMessageRequestNew extends BaseRequest {

    /**
     * page_index and page_size default to 0 when not set.
     */
    private int page_index;
    private int page_size;
    /**
     * Unboxing a null type into an int throws NullPointerException, so read it as an Integer.
     */
    private Integer type;
    private String keyword;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
