/*
 * Adds one page of ActivitiesModel items under the key list, plus an int pageCount, to
 * BaseResponse.
 */
package com.elratra.trainingroom.network.activities.response;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of activities.
 */
public class MyActivitiesListModelResponse extends BaseResponse {

    private List<ActivitiesModel> list;
    /**
     * An unset count reads as 0, the same as a reply with no pages.
     */
    private int pageCount;

    public List<ActivitiesModel> getList() {
        return list;
    }

    public void setList(List<ActivitiesModel> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
