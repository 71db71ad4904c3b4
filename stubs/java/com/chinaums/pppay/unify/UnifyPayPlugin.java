/* Stand-in for the ChinaUMS UnifyPay plug-in (not served by the registry): plain billing stand-in: no payment app is reachable, so every request ends unpaid; written from the app's calls. */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Hands payment requests to the payment app of the chosen channel. No payment app (WeChat, Alipay)
 * is installed here, so {@link #sendPayRequest} tells the user the payment was not completed and
 * nothing is paid; the order stays unpaid on the server.
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private Context context;
    private volatile UnifyPayRequest lastRequest;

    private UnifyPayPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
        final String app = request == null ? "支付" : UnifyPayRequest.CHANNEL_WEIXIN.equals(request.payChannel) ? "微信"
                : UnifyPayRequest.CHANNEL_ALIPAY.equals(request.payChannel)
                || UnifyPayRequest.CHANNEL_ALIPAY_MINI_PROGRAM.equals(request.payChannel) ? "支付宝" : "支付";
        Log.i("UnifyPayPlugin", "pay request on channel " + (request == null ? null : request.payChannel)
                + ": no payment app installed, not paid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "未安装" + app + "客户端，支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Test hook: the last request sent (null before any). */
    public UnifyPayRequest lastRequest() {
        return lastRequest;
    }
}
