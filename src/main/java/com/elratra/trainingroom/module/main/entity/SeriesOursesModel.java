/*
 * Serializable flat record whose accessors Lombok generates; price is kept as text, not as a
 * number.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: SeriesOursesModel
 */
@Data
public class SeriesOursesModel implements Serializable {

    private int id;

    private String cover;

    private String name;

    private String price;

    private int course_number;

}
