/*
 * Lombok @Data bean for one comment. Replies use the same class, so a comment and its children
 * form a tree, and is_vip has a hand-written accessor pair.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * A comment under a community post, with its replies in children. context is the text;
 * is_like is 1 when the current user liked it. Serializable: the reply screen gets it as an extra.
 */
@Data
public class commentDetailsEntiy implements Serializable {

    private int id;
    private String context;
    private String create_time;
    private String student_name;
    private String student_avatar;
    private String student_mobile;
    /**
     * Generation is turned off so that only the hand-written pair exists.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean is_vip;
    private int like_number;
    private int is_like;
    private int reply_number;
    private int status;
    /**
     * Null until set; each reply can hold children of its own.
     */
    private List<commentDetailsEntiy> children;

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
