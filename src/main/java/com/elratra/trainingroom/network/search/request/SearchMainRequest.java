/*
 * Holds a keyword and four boxed Integer settings for a search request; each one stays null until
 * it is set, so a caller can leave out type or any of the paging values.
 */
package com.elratra.trainingroom.network.search.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * A search: keyword, what to search (type) and paging. Unset numbers are not sent.
 */
public class SearchMainRequest extends BaseRequest {

    private String keyword;
    private Integer type;
    /**
     * page_index, page_size and page_count are independent: nothing here derives one from the
     * others or checks that the index stays within the count.
     */
    private Integer page_index;
    private Integer page_size;
    private Integer page_count;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPage_index() {
        return page_index;
    }

    public void setPage_index(Integer page_index) {
        this.page_index = page_index;
    }

    public Integer getPage_size() {
        return page_size;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }

    public Integer getPage_count() {
        return page_count;
    }

    public void setPage_count(Integer page_count) {
        this.page_count = page_count;
    }
}
