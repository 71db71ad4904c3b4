/*
 * Lombok @Data bean for one course card; several numeric values, such as the price and the total
 * count, are kept as strings.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * A course in a labelled home class list. total_price is in fen; tag_type may be absent.
 * total_count is copied in by the presenter from the page's total.
 */
@Data
public class TabHomeCourseClassModel {

    private String id;
    private String edu_id;
    private String name;
    private String cover;
    private String teacher_name;
    private String total_price;
    private int member_price;
    private int is_show;
    private int is_member_watch;
    /**
     * Boxed, so a missing tag stays null; unboxing it to an int without a null check would throw.
     */
    private Integer tag_type;
    private String total_count;
}
