/*
 * Empty class with no fields or methods for subclasses to inherit.
 */
package com.elratra.trainingroom.baseclass.model;

public class BaseModel {
}
