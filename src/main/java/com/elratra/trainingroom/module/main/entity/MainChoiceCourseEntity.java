/*
 * A Lombok @Data bean that a list adapter can sort into card layouts through MultiItemEntity.
 */
package com.elratra.trainingroom.module.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

/**
 * A course in a home recommendation block. Prices are in fen; status is the live state;
 * tag_type marks new (1) or hot (2).
 */
@Data
public class MainChoiceCourseEntity implements MultiItemEntity {

    private int id;
    private int mode;
    private String name;
    private String cover;
    private int status;
    private String time_text;
    private String location;
    private int price;
    private int member_price;
    /**
     * is_show and is_member_watch are int flags, not booleans.
     */
    private int is_show;
    private int is_member_watch;
    private int tag_type;
    private String teacher_name;
    private String teacher_portrait;
    private int visit_num;
    private int course_number;

    /**
     * The card layout follows the course mode: 1 live, 2 offline, 4 online, 5 series, 6 study
     * together (the keys CourseRecommendAdapter registers).
     */
    @Override
    public int getItemType() {
        // The mode is returned unchanged, so changing mode on an item changes the layout it is
        // bound with the next time.
        return mode;
    }
}
