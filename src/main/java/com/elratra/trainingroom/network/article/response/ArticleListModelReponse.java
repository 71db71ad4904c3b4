/*
 * Adds ArticleListModel items under details and an int pageCount to BaseResponse. It reaches the
 * total count through accessors on the inherited field rather than declaring a field of its own.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of articles (details) with the totals the list pages by.
 */
public class ArticleListModelReponse extends BaseResponse {

    private List<ArticleListModel> details;
    /**
     * Reads 0 when unset, and so does total_count, so a zero does not by itself tell an empty
     * result from a missing value.
     */
    private int pageCount;

    public List<ArticleListModel> getDetails() {
        return details;
    }

    public void setDetails(List<ArticleListModel> details) {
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
        // Reads the inherited field, so it returns whatever BaseResponse holds after parsing.
        return total_count;
    }

    /**
     * Writes the same inherited field, so a value set here is also what BaseResponse sees.
     */
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
