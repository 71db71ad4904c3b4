/*
 * Unlike CourseListResponse, it does not extend BaseResponse, so it carries only the
 * CursesStudyModel items and pageCount and none of the shared response fields.
 */
package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.module.main.entity.CursesStudyModel;

import java.util.List;

/**
 * One page of study-together courses.
 */
public class CourseListStudyResponse {

    private List<CursesStudyModel> list;
    private int pageCount;

    public List<CursesStudyModel> getList() {
        return list;
    }

    public void setList(List<CursesStudyModel> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
