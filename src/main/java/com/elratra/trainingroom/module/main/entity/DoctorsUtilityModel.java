/*
 * Serializable record for one tool entry, holding a type code, a function code, a name, a cover
 * and text. The explicit getters replace Lombok's, and @Data still generates the setters, equals,
 * hashCode and toString.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class DoctorsUtilityModel implements Serializable {

    private int id;
    private int tools_type;
    private int tools_func;
    private String tools_name;
    private String tools_cover;
    private String tools_text;

    public int getId() {
        return id;
    }

    public int getTools_type() {
        return tools_type;
    }

    public int getTools_func() {
        return tools_func;
    }

    public String getTools_name() {
        return tools_name;
    }

    public String getTools_cover() {
        return tools_cover;
    }

    public String getTools_text() {
        return tools_text;
    }
}
