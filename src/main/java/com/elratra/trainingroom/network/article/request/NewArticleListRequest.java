/*
 * Its paging keys are page_index and page_size, unlike ArticleListRequest's page and pageSize. The
 * two requests are not interchangeable even though both page articles.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of articles of a class, optionally matching a keyword.
 */
public class NewArticleListRequest extends BaseRequest {

    private String page_index;
    private String page_size;
    private String class_id;
    /**
     * May stay null when no keyword filter is wanted.
     */
    private String keyword;

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
