/*
 * Empty class with no fields or methods declared.
 */
package com.elratra.trainingroom.module.course.entity;

public class OnLineCourseEntity {
}
