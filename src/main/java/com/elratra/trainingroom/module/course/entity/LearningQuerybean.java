/*
 * Holds one learning item's cover, start and end dates, id, enable flag, mode, name, status and
 * time range, all as strings. Lombok @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.elratra.trainingroom.module.course.entity;

import lombok.Data;

@Data
public class LearningQuerybean {
    private String           cover;
    private String            end_date;
    private String               start_date;
    private String                   id;
    private String                 is_enable;
    private String                      mode;
    private String                      name;
    private String                    status;
    private String                time_range;
}
