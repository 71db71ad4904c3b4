/*
 * Holds one school-certification record as plain string properties: ids, school name, type, major,
 * address, image, approval status and opinion, creation time and uid. Each setter only stores its
 * argument and each getter returns it, with no validation, trimming or conversion. Because it
 * implements Serializable, an instance can be written whole by Java serialization.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

public class SchoolCertificationModel implements Serializable {

    /**
     * id : 2291
     * school_id : 315
     * school_name : 北京农学院
     * type : 1
     * major : 动物医学专业
     * address : 北京市昌平区北环中路7号
     * approval_status : 3
     * approval_opinion : 已审核 只通过一部分财务预算
     */

    private String id;
    /**
     * school_id is a String even when it holds digits, so numeric use needs parsing, and
     * Integer.parseInt throws on a null or non-numeric value.
     */
    private String school_id;
    private String school_name;
    private String type;
    private String major;
    private String address;
    private String img;
    /**
     * approval_status is text: compare it with equals, not ==, and expect null when the source
     * left it out.
     */
    private String approval_status;
    private String approval_opinion;
    private String created_at;
    private String uid;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApproval_opinion(String approval_opinion) {
        this.approval_opinion = approval_opinion;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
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

    public void setMajor(String major) {
        this.major = major;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public String getApproval_opinion() {
        return approval_opinion;
    }

    public String getApproval_status() {
        return approval_status;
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

    public String getMajor() {
        return major;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Placed apart from the other getters but works the same way, returning the stored string or
     * null.
     */
    public String getSchool_id() {
        return school_id;
    }
}
