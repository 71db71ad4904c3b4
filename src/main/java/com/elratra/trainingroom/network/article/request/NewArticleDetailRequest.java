/*
 * Two string ids name the article and the student; both stay null until set, and neither is
 * checked.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * One article's detail for a student.
 */
public class NewArticleDetailRequest extends BaseRequest {

    private String id;
    private String student_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }
}
