/*
 * Holds a user's medical qualification details: school, hospital, position, interests and image
 * fields, mostly as strings.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * <pre>
 *     @desc   : 医务资格认证信息
 * </pre>
 */
@Data
public class PhysicianCertificationBean {

    private String approval_status;
    private String cert_img;
    private String cert_no;
    private String graduated_at;
    private String hired_at;
    private String hobby_ids;
    private String hobby_names;
    private String hospital_name;
    private String hospital_id;
    private String school_id;
    /**
     * Only id, has_cert and education are ints, while the other ids, including hospital_id,
     * school_id and position_id, are strings.
     */
    private int id;
    private String major;
    private String position_id;
    private String position_name;
    private String school_name;
    private String stud_img;
    private String work_img;
    private String template_type;
    private int has_cert;
    private int education;
}
