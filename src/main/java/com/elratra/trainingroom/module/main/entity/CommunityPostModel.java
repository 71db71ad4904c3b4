/*
 * Serializable record of one community post, with Lombok @Data generating getters, setters,
 * equals, hashCode and toString over every field.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommunityPostModel implements Serializable {
    private int id;
    private String title;
    private String content;
    private String picture;
    private String video;
    private String student_avatar;
    private String student_name;
    private String student_nickname;
    private String student_id;
    private String ctime;
    /**
     * The is_ fields are ints rather than booleans, so they read as 0 when never set, as do the
     * counters below.
     */
    private int is_official;
    private int is_hot;
    private int is_topping;
    private int like;
    private int is_like;
    private int reply;
    private int floor;
    private int is_vip;
}
