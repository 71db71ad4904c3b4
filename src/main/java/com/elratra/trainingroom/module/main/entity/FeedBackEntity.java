/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.elratra.trainingroom.module.main.entity;

public class FeedBackEntity {
}
