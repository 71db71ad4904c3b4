/*
 * Holds one online course search result; Lombok @Data generates getters, setters, equality and
 * toString.
 */
package com.elratra.trainingroom.module.search.entity;

import lombok.Data;

@Data
public class SearchOnlineCourseEntity {

    private String id;
    private String name;
    private String cover;
    private String price;
    private int price_type;
    private String teacher;
    private String school_id;
}
