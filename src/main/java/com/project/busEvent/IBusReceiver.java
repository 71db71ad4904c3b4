package com.project.busEvent;

/**
 * An object that registers itself with {@link BusManagerUtils} to receive events through its
 * {@code @com.squareup.otto.Subscribe} methods.
 */
public interface IBusReceiver {

    /** The event this receiver holds for the bus, or null when it has none. */
    BaseEvent getBaseEvent();

    /** The event this receiver holds for the given key (e.g. a request tag), or null. */
    BaseEvent getBaseEvent(String key);
}
