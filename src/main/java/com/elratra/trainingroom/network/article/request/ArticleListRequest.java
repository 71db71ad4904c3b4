/*
 * Carries paging as text, plus choice and id_course. Fields that a given list does not use stay
 * null.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One page of articles: browsed ones, or those related to a course (id_course).
 */
public class ArticleListRequest extends BaseRequest {

    private String page;
    private String pageSize;
    /**
     * Free text; its accepted values are not checked here.
     */
    private String choice;
    /**
     * Only the list tied to a course needs this; the browse list can leave it null.
     */
    private String id_course;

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

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }
}
