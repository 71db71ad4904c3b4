/*
 * Groups learning records under one group_time string. The Lombok-generated equals and hashCode
 * compare both group_time and the whole record list.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class LearningHistoryModel  {
    private String group_time;
    private List<LearningHistory> record;

    /**
     * Non-static inner class, so every LearningHistory instance needs an enclosing
     * LearningHistoryModel. Creating one from outside requires an outer object, for example
     * outer.new LearningHistory().
     */
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public class LearningHistory {
        private String id;
        private String type;
        private String title;
        private String time;
        private int partner_type;
        private String href;
    }
}
