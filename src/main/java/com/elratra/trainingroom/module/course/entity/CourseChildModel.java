/*
 * Holds a title name and a time as private strings, with no accessors declared.
 */
package com.elratra.trainingroom.module.course.entity;

public class CourseChildModel {
   private String titleName;
   private String time;
}
