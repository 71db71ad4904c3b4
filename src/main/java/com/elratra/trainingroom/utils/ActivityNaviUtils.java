/*
 * One lazily created singleton listens to the Application's activity lifecycle and keeps a list of
 * live activities, with the most recently created or resumed one last. Static helpers read that
 * list to pick a starting point: getCurrentContext finds the top screen, and forward and
 * forwardReturnData start a new screen from it, falling back to the application context when no
 * activity is alive. Every read and write of the list locks on the list itself, so a helper called
 * from another thread sees a consistent list.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities (through the Application's lifecycle callbacks) so that code
 * without an Activity of its own, such as JsonCallback or the list fragments, can reach the screen
 * on top and start the next one from it.
 *
 * The callbacks are registered when the instance is first made. The Application should touch
 * getInstance() in onCreate so that the first activity is already seen.
 */
public class ActivityNaviUtils implements Application.ActivityLifecycleCallbacks {

    private static ActivityNaviUtils instance;
    /** The Application the callbacks are registered with (a new one, as in each test run, starts a new stack). */
    private static Application registeredWith;

    /** Live activities, oldest first; the last one is the current screen. */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityNaviUtils() {
    }

    public static synchronized ActivityNaviUtils getInstance() {
        // The instance is made only once, but registration below may still be pending.
        if (instance == null) {
            instance = new ActivityNaviUtils();
        }
        // Registers as soon as the Application exists; a call made before that is retried on the
        // next one.
        Application application = HLApplicationManage.getInstance();
        // Comparing with registeredWith keeps the same Application from registering the callbacks
        // twice, which would deliver each lifecycle event twice.
        if (application != null && application != registeredWith) {
            application.registerActivityLifecycleCallbacks(instance);
            registeredWith = application;
            synchronized (instance.activities) {
                // Activities tracked under an earlier Application are dropped, so the new stack
                // starts empty.
                instance.activities.clear();
            }
        }
        return instance;
    }

    /**
     * The activity on top of the stack, or null when none is alive.
     */
    public static Activity getCurrentContext() {
        List<Activity> list = getInstance().activities;
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Activity activity = list.get(i);
                // Skips screens that are already finishing. For example, with [Home, Detail] where
                // Detail is finishing, Home is returned.
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            // When every activity is finishing, the top one is still returned; null comes back
            // only for an empty list.
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    public static void forward(Class<?> cls) {
        forward(cls, null);
    }

    /**
     * Opens cls from the current screen, with the bundle as its extras. Without a live activity
     * the application context starts it in a new task.
     */
    public static void forward(Class<?> cls, Bundle bundle) {
        Activity current = getCurrentContext();
        // With no live activity, the application context is used instead.
        Context context = current != null ? current : HLApplicationManage.getInstance();
        // Neither an activity nor the Application exists yet, so nothing starts.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (current == null) {
            // The application context is not an Activity, so the start needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens cls for a result from the current screen; the result comes back to that activity's
     * onActivityResult with requestCode.
     */
    public static void forwardReturnData(Class<?> cls, Bundle bundle, int requestCode) {
        Activity current = getCurrentContext();
        if (current == null) {
            // With no activity there is nothing to receive a result, so the screen opens without
            // one and requestCode is dropped.
            forward(cls, bundle);
            return;
        }
        Intent intent = new Intent(current, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        current.startActivityForResult(intent, requestCode);
    }

    /**
     * Whether the home screen is already open (alive and not finishing), so a notification tap can
     * route inside the running app instead of starting it from the welcome screen.
     */
    public boolean dealWithHomeActivityIntent(Context context) {
        synchronized (activities) {
            // Scans the whole list, not only the top, so the home screen counts even when other
            // screens sit above it.
            for (Activity activity : activities) {
                if (activity instanceof TRHomeActivity && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            // Removing and then adding keeps each activity only once and moves it to the top, even
            // if onActivityStarted already added it.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (activities) {
            // Adds activities that were created before the callbacks were registered, placing them
            // on top without duplicating ones already held.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed screen moves to the top, e.g. when the user comes back to it.
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            // Destroyed activities leave the list, so they are never returned as the current
            // screen afterwards.
            activities.remove(activity);
        }
    }
}
