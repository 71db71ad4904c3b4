package com.elratra.trainingroom.module.course.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 功能：
 * id          // 课程ID
 * cover_url   // 课程图片
 * name        // 课程名称
 * visit_num   // 访问数量
 * price       // 课程价格
 * currency    // 币种<p>
 */

@Data
@EqualsAndHashCode
@ToString
public class SuccessfulPaymentModel implements Serializable {
    private int id;
    private String cover_url;
    private String name;
    private int visit_num;
    private int price;
    private int currency;
}
