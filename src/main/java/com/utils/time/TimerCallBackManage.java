/*
 * Counts ticks for one registration, sends a handler message each time its interval is reached,
 * and reports when its repeats are used up.
 */
package com.utils.time;

import android.os.Handler;
import android.os.Message;

/**
 * One registration on the shared {@link TimerUtils} clock: after every {@code interval} ticks it
 * sends {@link TimerUtils#TIMER_MESSAGE} to its handler, {@code repeat} times in all (0 or less
 * means until it is removed).
 */
public class TimerCallBackManage {

    private final Handler handler;
    private final int interval;
    private final int repeat;
    private int ticks;
    private int sent;

    TimerCallBackManage(Handler handler, int interval, int repeat) {
        this.handler = handler;
        // An interval of 0 or less is raised to 1, so such a registration fires on every tick.
        this.interval = Math.max(1, interval);
        this.repeat = repeat;
    }

    /**
     * Counts one tick; returns true once this registration has sent all its messages and can be
     * dropped.
     */
    boolean onTick() {
        ticks++;
        if (ticks < interval) {
            return false;
        }
        ticks = 0;
        sent++;
        if (handler != null) {
            Message msg = Message.obtain(handler, TimerUtils.TIMER_MESSAGE);
            // arg1 carries the running count, so a receiver sees 1, 2, 3 and can tell which firing
            // this is.
            msg.arg1 = sent;
            handler.sendMessage(msg);
        }
        return repeat > 0 && sent >= repeat;
    }
}
