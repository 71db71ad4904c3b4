/*
 * Holds one case search result; Lombok @Data generates getters, setters, equality and toString.
 */
package com.elratra.trainingroom.module.search.entity;

import lombok.Data;

@Data
public class SearchCaseEntity {

    private String id;
    private String title;
    private String avatar;
    private String name;
    private long created_at;
    private String summary;
    private String cover;

}
