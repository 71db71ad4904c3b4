/*
 * Keeps the last toast in a static field and cancels it before showing the next, so alerts replace
 * each other. The toast is made with the application context, so the stored toast holds no
 * activity.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * One toast reused for every alert, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class StringToast {

    private static Toast toast;

    public static void alert(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void alert(Context context, int msgRes) {
        if (context == null) {
            return;
        }
        alert(context, context.getString(msgRes));
    }
}
