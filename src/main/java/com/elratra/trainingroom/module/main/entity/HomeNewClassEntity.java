/*
 * Category entry made of four Strings. Lombok generates setters, equals, hashCode and toString,
 * and the hand-written getters replace Lombok's versions.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class HomeNewClassEntity {

    private String type;
    private String name;
    private String value;
    private String icon;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
