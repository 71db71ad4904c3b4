/*
 * Holds one practice-certificate record as plain string properties, each written by its setter and
 * read back by its getter with no checks or conversion. Because it implements Serializable, an
 * instance can be written whole by Java serialization. Every field is a String, so numeric-looking
 * values come back as text and must be parsed by the caller.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

public class PracticeCertificationModel implements Serializable {

    /**
     * id : hdfuhfbdfhsshf
     * name : 中级助理兽医师
     * approval_status : 1
     * approval_opinion :
     */

    private String approval_opinion;
    /**
     * No field is initialised, so any getter returns null until its setter is called or a parser
     * fills it.
     */
    private String id;
    private String name;
    private String img;
    /**
     * Held as text, not a number, so compare it with equals, for example
     * "1".equals(getApproval_status()); == on strings compares references and can fail even when
     * the characters match.
     */
    private String approval_status;
    private String created_at;
    private String uid;
    private String cert_no;
    private String real_name;

    public void setApproval_opinion(String approval_opinion) {
        this.approval_opinion = approval_opinion;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApproval_opinion() {
        return approval_opinion;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getReal_name() {
        return real_name;
    }
}
