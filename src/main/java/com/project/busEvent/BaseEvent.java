package com.project.busEvent;

/**
 * Base of the events sent through {@link BusManagerUtils}; receivers subscribe to the concrete
 * event classes.
 */
public class BaseEvent {
}
