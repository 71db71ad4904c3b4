/*
 * Uses the application context from HLApplicationManage, so it can be called without an activity,
 * and treats a missing ConnectivityManager as no network.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elratra.trainingroom.windows.HLApplicationManage;

/**
 * Connectivity checks.
 */
public class NetworkUtils {

    /**
     * True when the device has no connected network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetBreak() {
        Context context = HLApplicationManage.getInstance();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        // getActiveNetworkInfo is null when no network is active; a network that exists but is not
        // yet connected also counts as broken.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
