/*
 * Wraps one static Otto bus behind register, unregister and post methods that ignore null. An
 * identity set mirrors which receivers are on the bus, so each object is registered once and is
 * unregistered only if present; this keeps Otto from throwing on an unknown unregister. Posting
 * from a worker thread is handed to the main looper and delivered later, while posting from the
 * main thread delivers before post returns.
 */
package com.project.busEvent;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The app's event bus (Otto): receivers register, {@link #post(Object)} delivers an event to every
 * registered {@code @Subscribe} method taking its type. Events are always delivered on the main
 * thread. Registering twice or unregistering an object that is not registered is harmless.
 */
public class BusManagerUtils {

    /**
     * ThreadEnforcer.ANY turns off Otto's own thread check; main-thread delivery comes from post
     * instead.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY, "app");
    /**
     * The set compares by identity, so two receivers that are equal by equals are still tracked
     * separately.
     */
    private static final Set<Object> REGISTERED = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BusManagerUtils() {
    }

    public static void register(IBusReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (REGISTERED) {
            if (!REGISTERED.add(receiver)) {
                return;
            }
        }
        BUS.register(receiver);
    }

    public static void unregister(IBusReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (REGISTERED) {
            if (!REGISTERED.remove(receiver)) {
                return;
            }
        }
        BUS.unregister(receiver);
    }

    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }
}
