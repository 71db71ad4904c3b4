/*
 * Adds CourseModel items and an int pageCount to BaseResponse. CourseModel is referenced with no
 * import, so it sits in this same package.
 */
package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of courses.
 */
public class CourseListResponse extends BaseResponse {

    private List<CourseModel> list;
    private int pageCount;

    public List<CourseModel> getList() {
        return list;
    }

    public void setList(List<CourseModel> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
