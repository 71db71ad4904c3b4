/*
 * Holds one offline course search result; Lombok generates only getters and setters here, so
 * equals and toString keep Object's identity-based behaviour.
 */
package com.elratra.trainingroom.module.search.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchOfflineCourseEntity {

    private String id;
    private String name;
    private String price;
    private int price_type;
    private String cover;
    private String location;
    private String is_enable;
    private String time_range;
    private int status;

}
