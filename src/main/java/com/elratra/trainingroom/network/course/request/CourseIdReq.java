/*
 * Carries one course identifier. It is typed as Object, so a caller can pass a number or a string
 * and it is kept as given.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

public class CourseIdReq extends BaseRequest {

    private Object course_id;

    public CourseIdReq(Object course_id) {
        this.course_id = course_id;
    }

    public Object getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Object course_id) {
        this.course_id = course_id;
    }
}
