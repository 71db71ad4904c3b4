/*
 * Shows a short toast through the application context and skips a null context or empty text. Each
 * call makes a new toast, so several calls in a row queue up.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts for the app's screens. Empty messages are not shown.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast placed with the given Gravity, e.g. Gravity.CENTER.
     */
    public static void showToast(Context context, String msg, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // A centred toast gets no vertical offset; any other gravity keeps the y offset the toast
        // already has.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : toast.getYOffset());
        toast.show();
    }
}
