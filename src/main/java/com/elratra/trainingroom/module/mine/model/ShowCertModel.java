/*
 * Pairs a student certificate id with its image URL; Lombok generates the accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class ShowCertModel {

    /**
     * 完成形态
     */
    private int student_cert_id;

    /**
     * 图片
     */
    private String cert_url;
}
