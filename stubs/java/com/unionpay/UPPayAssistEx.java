/* Stand-in for the UnionPay (Cloud QuickPass) payment control (not served by the registry): plain billing stand-in: the payment plug-in is not installed, so no payment is ever made; written from the app's calls. */
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Starts a UnionPay payment for a transaction number (tn). The payment plug-in is not installed
 * here, so {@link #startPay} tells the user, answers {@link #PLUGIN_NOT_FOUND} and nothing is paid.
 */
public class UPPayAssistEx {

    /** startPay answer: the plug-in was started. */
    public static final int PLUGIN_VALID = 0;
    /** startPay answer: the payment plug-in is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    private static volatile String lastTn;

    private UPPayAssistEx() {
    }

    /** mode "00" = live transactions, "01" = test environment. */
    public static int startPay(final Context context, String spId, String sysProvider, String tn, String mode) {
        // Whatever the arguments, this always returns PLUGIN_NOT_FOUND and only shows a toast; the
        // UnionPay control opens its payment screen when the plug-in is installed.
        lastTn = tn;
        Log.i("UPPayAssistEx", "startPay tn=" + tn + " mode=" + mode + ": payment plug-in not installed");
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "云闪付支付控件未安装，支付未完成", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return PLUGIN_NOT_FOUND;
    }

    /** Test hook: the transaction number of the last startPay call (null before any). */
    public static String lastTn() {
        return lastTn;
    }
}
