/*
 * Holds one live course search result; Lombok @Data generates getters, setters, equality and
 * toString for every field.
 */
package com.elratra.trainingroom.module.search.entity;

import lombok.Data;

@Data
public class SearchLiveCourseEntity {

    private String id;
    private String name;
    /**
     * Price is stored as text, while member_price below is an int.
     */
    private String price;
    private int price_type;
    private String cover;
    private String started_at;
    private String validated_at;
    private String is_enable;
    private int playback;
    private int status;
    private int member_price;
    private int is_show;
    private int is_member_watch;

}
