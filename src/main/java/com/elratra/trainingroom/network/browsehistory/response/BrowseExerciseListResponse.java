/*
 * Adds one page of BrowseExerciseEntity items and an int pageCount to BaseResponse. It is shaped
 * like BrowseCourseListResponse but with a different element type.
 */
package com.elratra.trainingroom.network.browsehistory.response;

import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of browsed or collected activities.
 */
public class BrowseExerciseListResponse extends BaseResponse {

    private List<BrowseExerciseEntity> list;
    /**
     * An int, so a missing count reads as 0, which a caller sees as no further pages.
     */
    private int pageCount;

    public List<BrowseExerciseEntity> getList() {
        return list;
    }

    public void setList(List<BrowseExerciseEntity> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
