/*
 * Bus event type with no data; only its class tells receivers what it is.
 */
package com.elratra.trainingroom.module.collection.event;

import com.project.busEvent.BaseEvent;

public class CollectionExerciseEvent extends BaseEvent {
    public CollectionExerciseEvent() {
    }
}
