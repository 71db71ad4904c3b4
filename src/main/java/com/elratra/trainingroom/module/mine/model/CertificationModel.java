/*
 * Serializable certification profile: career, graduation and identity sections as nested models,
 * plus department, job, mobile, WeChat binding flag and real name as strings. Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>描述：证书model</p>
 */
@Data
public class CertificationModel implements Serializable {

    /**
     * career : {"age":"0","level":"5","major":"大型动物","licence":"tttttt"}
     * graduate : {"degree":"研究生","cover":"文件路径（比如oss上传的的返回路径）","school":"北京大学","major":"兽医"}
     * identify : {"id_cover":"文件路径（比如oss上传的的返回路径）","name":"你是谁","id_no":"000000000000000000"}
     * department : 科室
     * job : 股长
     * mobile : 13800000000
     * is_bound_wechat : 1
     * real_name : 你是谁
     */

    private TitleInfoModel career;
    private SchoolCertificationModel graduate;
    private VerifiedModel identify;
    /**
     * Held as a String, so a bound flag such as 1 must be compared as text, not as a number.
     */
    private String is_bound_wechat;
    private String department;
    private String job;
    private String mobile;
    private String real_name;

}
