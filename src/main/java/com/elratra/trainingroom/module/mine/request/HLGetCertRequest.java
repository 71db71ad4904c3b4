/*
 * Holds a certificate id and a user name behind hand-written getters and setters, with no equals,
 * hashCode or toString of its own.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

public class HLGetCertRequest extends BaseRequest {
    /**
     *student_cert_id 证书ID
     *
     */
    private int student_cert_id;

    /**
     * user_name 姓名
     */
    private String user_name;

    /**
     * Returns 0 until set, since the field is a primitive int.
     */
    public int getStudent_cert_id() {
        return student_cert_id;
    }

    public void setStudent_cert_id(int student_cert_id) {
        this.student_cert_id = student_cert_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
