/*
 * Lombok wrapper holding one list of CourseLableTagsEntity items.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

import lombok.Data;

@Data
public class UpdateSelectModel {
    private ArrayList<CourseLableTagsEntity> lable;
}
