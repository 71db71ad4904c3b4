/*
 * The untagged i and e forward to their tagged forms, so the flag check lives only in the three
 * tagged methods; d has no untagged form.
 */
package com.elratra.trainingroom.utils;

import android.util.Log;

import com.elratra.trainingroom.network.HLServerRootPath;

/**
 * App log wrapper: writes to logcat only while HLServerRootPath.NEEDLOG is on. The one-argument
 * forms use the default tag.
 */
public class LogUtil {

    private static final String TAG = "trainingroom";

    public static void d(String tag, String msg) {
        if (HLServerRootPath.NEEDLOG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (HLServerRootPath.NEEDLOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (HLServerRootPath.NEEDLOG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
