/*
 * Runs one shared 100 ms clock on a java.util.Timer thread and drives every registered
 * TimerCallBackManage from it. addTimerCallBack adds a registration and starts the clock. On each
 * tick, the registrations are copied under the list lock, onTick is called on each outside the
 * lock, and those that report done are dropped. The clock is never stopped; it just skips work
 * while the list is empty. Example: ticks 30 and repeat 1 send one message about three seconds
 * after registering, then the registration removes itself.
 */
package com.utils.time;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared clock for timeouts: it ticks every {@link #TICK_MILLIS} ms once {@link #startTimer()}
 * has run, and each registered {@link TimerCallBackManage} is told after its number of ticks (a
 * message with what = {@link #TIMER_MESSAGE} to its handler, delivered on the handler's thread).
 */
public class TimerUtils {

    /** The what of the message sent to a registered handler when its time is up. */
    public static final int TIMER_MESSAGE = 10000;
    /** Length of one tick; 10 ticks make a second. */
    public static final long TICK_MILLIS = 100;

    private static TimerUtils instance;

    private final List<TimerCallBackManage> callBacks = new ArrayList<>();
    private Timer timer;

    private TimerUtils() {
    }

    public static synchronized TimerUtils getInstance() {
        if (instance == null) {
            instance = new TimerUtils();
        }
        return instance;
    }

    /** Starts the clock (a daemon thread); later calls leave the running clock alone. */
    public synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        // A daemon thread, so the clock alone does not keep the process alive.
        timer = new Timer("TimerUtils", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, TICK_MILLIS, TICK_MILLIS);
    }

    /**
     * Registers handler to be told after {@code ticks} ticks, {@code repeat} times (0 or less: until
     * removed). Starts the clock if it is not running yet.
     */
    public TimerCallBackManage addTimerCallBack(Handler handler, int ticks, int repeat) {
        TimerCallBackManage manage = new TimerCallBackManage(handler, ticks, repeat);
        synchronized (callBacks) {
            callBacks.add(manage);
        }
        startTimer();
        return manage;
    }

    public void removeTimerCallBack(TimerCallBackManage manage) {
        if (manage == null) {
            return;
        }
        synchronized (callBacks) {
            callBacks.remove(manage);
        }
    }

    private void tick() {
        List<TimerCallBackManage> current;
        synchronized (callBacks) {
            if (callBacks.isEmpty()) {
                return;
            }
            // Working on a copy lets other threads add or remove registrations during a pass. A
            // registration removed mid-pass may still get that pass's tick.
            current = new ArrayList<>(callBacks);
        }
        for (TimerCallBackManage manage : current) {
            if (manage.onTick()) {
                removeTimerCallBack(manage);
            }
        }
    }
}
