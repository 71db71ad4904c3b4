/*
 * Immutable event carrying an int type and a text, both fixed in the constructor; the constructor
 * accepts a null message when an event needs no text.
 */
package com.elratra.trainingroom.receiver;

/**
 * EventBus event between screens: a numeric type (what happened, e.g. a payment or a login
 * change) and an optional text.
 */
public class MessageEvent {

    private final int eventType;
    private final String message;

    public MessageEvent(int eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }

    public int getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }
}
