/*
 * A Lombok @Data bean with one field, serializable so it can travel in an Intent extra.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A course label the student picked or can pick.
 */
@Data
public class CourseLableTagsEntity implements Serializable {

    private String name;
}
