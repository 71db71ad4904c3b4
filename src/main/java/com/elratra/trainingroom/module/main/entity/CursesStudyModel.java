/*
 * Serializable study-course record. Lombok @Data generates setters, equals, hashCode and toString
 * for all nine fields. Lombok skips getters that are written by hand, so the explicit getters for
 * status, is_show and is_member_watch replace the generated ones.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class CursesStudyModel implements Serializable {

    private int id;
    private String name;
    private String cover;
    private int price;
    private int tag_type;
    private int visit_num;
    private int member_price;
    private int is_show;
    private int is_member_watch;

    private int status;

    public int getStatus() {
        return status;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getIs_member_watch() {
        return is_member_watch;
    }

    private String time_range;
}
