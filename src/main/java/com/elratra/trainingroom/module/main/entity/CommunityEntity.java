/*
 * A Lombok @Data bean for one post, with generated accessors, equals and hashCode for every field;
 * is_vip's accessor pair is written by hand below.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * A community post in the lists. thumbnail is the cover picture URL (a gif is shown animated);
 * is_like is 1 when the current user liked it; status 2 marks a deleted post.
 * Serializable: the edit screen receives it as an intent extra.
 */
@Data
public class CommunityEntity implements Serializable {

    private int id;
    private String title;
    private String summary;
    private String content;
    private String thumbnail;
    private String comment;
    private String create_time;
    private String student_name;
    private String student_avatar;
    private String student_mobile;
    /**
     * Generation is turned off here so the hand-written pair is the only one and the names do not
     * clash.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean is_vip;
    private int watch_number;
    private int like_number;
    /**
     * An int flag rather than a boolean, so test it against 1 rather than for truth.
     */
    private int is_like;
    private int status;

    /**
     * Written out because Lombok would name the accessors of a boolean "is_vip" is_vip()/set_vip().
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
