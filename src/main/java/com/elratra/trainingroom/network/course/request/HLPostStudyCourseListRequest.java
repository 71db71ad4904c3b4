/*
 * Holds paging, category, class and keyword filters for a study course list query. The fields are
 * public, so they can be written directly or through the setters with the same effect.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLPostStudyCourseListRequest extends BaseRequest {
    public int page_index;
    public int page_size;
    /**
     * categor_id and class_id start at -1 rather than 0. A request built without setting them
     * carries -1 for both.
     */
    public int categor_id = -1;
    public int class_id = -1;
    /**
     * Null until set; the keyword is stored as given, with no trimming.
     */
    public String keyword;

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

    public int getCategor_id() {
        return categor_id;
    }

    public void setCategor_id(int categor_id) {
        this.categor_id = categor_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
