/*
 * Recomputes tips on every broadcast it gets, without looking at the intent's action. It also lets
 * a video screen show a mobile-data warning, one at a time, whose continue button writes the
 * showWifi preference.
 */
package com.elratra.trainingroom.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.utils.SPUtil;

/**
 * Watches the network while a video screen is open. {@link #tips} is true while the device is
 * online through a network other than Wi-Fi (mobile data), so the screen asks before playing; the
 * answer "continue" is kept in the "showWifi" preference.
 */
public class WifiReceiver extends BroadcastReceiver {

    /** Online, but not on Wi-Fi: playing would use mobile data. */
    public boolean tips = false;

    private ToastDialog wifiDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Overwritten on each broadcast, so it reflects only the latest connectivity state; being
        // offline gives false, not a warning.
        tips = isOnMobileData(context);
    }

    private static boolean isOnMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service there is no warning.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false. For example, being
        // connected on mobile data gives true, and being connected on Wi-Fi gives false.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Tells the user that playback will use mobile data. "继续播放" stores the consent (the
     * "showWifi" preference), so the screen plays on the next tap; "取消" only closes.
     */
    public void showWifiDialog(Context context) {
        // A finishing Activity can no longer host a dialog window, so the call is dropped.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // A second call while the dialog is showing is dropped, so repeated taps never stack two
        // dialogs.
        if (wifiDialog != null && wifiDialog.isShowing()) {
            return;
        }
        wifiDialog = new ToastDialog(context, "温馨提示", "当前为非WiFi网络，继续播放将消耗手机流量，是否继续？");
        wifiDialog.addOkBtn("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtil.putBoolean("showWifi", true);
                dialog.dismiss();
            }
        });
        wifiDialog.addCancelBtn("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel writes nothing, so the warning appears again next time.
                dialog.dismiss();
            }
        });
        wifiDialog.show();
    }
}
