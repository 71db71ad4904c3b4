/*
 * Built through its one constructor with the course id as text, which the setter can change later.
 * No no-argument constructor is declared.
 */
package com.elratra.trainingroom.network.main.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Names one live course.
 */
public class CourseLiveDeatilsRequest extends BaseRequest {

    private String course_id;

    public CourseLiveDeatilsRequest(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
