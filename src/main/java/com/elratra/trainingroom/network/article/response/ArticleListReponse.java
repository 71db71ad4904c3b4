/*
 * One class models two reply shapes, so a caller must read the field that matches its call. The
 * list it did not receive stays null, and checking the wrong one looks like an empty page.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * A page of articles. The browse and related lists come as list with pageCount, the
 * collection list as details with total_count.
 */
public class ArticleListReponse extends BaseResponse {

    private List<ArticleEntity> list;
    private List<ArticleEntity> details;
    /**
     * Accompanies list only. It is 0 when never set, as in a reply that carries details instead.
     */
    private int pageCount;

    public List<ArticleEntity> getList() {
        return list;
    }

    public void setList(List<ArticleEntity> list) {
        this.list = list;
    }

    public List<ArticleEntity> getDetails() {
        return details;
    }

    public void setDetails(List<ArticleEntity> details) {
        this.details = details;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * total_count is the field BaseResponse already declares (Gson rejects a second field of the
     * same name in a subclass), so these accessors use the inherited one.
     */
    public int getTotal_count() {
        // Returns the field declared in BaseResponse, where the collection reply's count lands.
        return total_count;
    }

    public void setTotal_count(int total_count) {
        // Writes that same inherited field.
        this.total_count = total_count;
    }
}
