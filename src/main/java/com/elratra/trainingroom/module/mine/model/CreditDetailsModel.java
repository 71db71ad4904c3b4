/*
 * Holds a credit breakdown by category, a total, an update time and some app and message details,
 * as a Serializable Lombok @Data bean with generated accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreditDetailsModel implements Serializable {

    //知识学习
    private int knowledge_learn;
    //持续学习
    private int continue_learn;
    //考试学习
    private int exam;
    //社群活跃
    private int community;
    //分享推荐
    private int share_learn;

    /**
     * The total is stored on its own; nothing here adds up the category fields to produce it.
     */
    private int total;




    private String update_time;
    private String app_url;

    private String icon_url;

    private String message;

    private String app_name;

    private String app_introduce;
}
