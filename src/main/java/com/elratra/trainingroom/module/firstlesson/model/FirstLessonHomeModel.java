/*
 * Lombok bean of four Long fields, an Integer ID and a String link; unlike the other two models,
 * it does not implement Serializable.
 */
package com.elratra.trainingroom.module.firstlesson.model;

import lombok.Data;

@Data
public class FirstLessonHomeModel {
    private Long pvt_time;
    private Long cet_time1;
    private Long cet_time2;
    private Long server_time;
    private Integer article_id;
    private String article_href;
}
