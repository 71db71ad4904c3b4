package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@Data
public class HLtitleRequest extends BaseRequest {
    /**
     * cert_img 执业证书
     **/
    private String cert_img;
    /**
     * cert_no 证书编号
     **/
    private String cert_no;
    /**
     * graduated_at 毕业时间
     **/
    private String graduated_at;
    /**
     * hired_at 入职时间
     **/
    private String hired_at;
    private String hobby_ids;
    private String hospital_id;
    /**
     * major 专业
     **/
    private String major;
    /**
     * position_id (职位id)
     **/
    private String position_id;
    private String school_id;
    /**
     * stud_img 在校证明
     **/
    private String stud_img;
    /**
     * template_type 执业种类
     **/
    private String template_type;
    /**
     * work_img 工作证明
     **/
    private String work_img;
    /**
     * education 学历
     **/
    private int education;
    /**
     *  has_cert 是否有执业证
     **/

    private int has_cert;

}
