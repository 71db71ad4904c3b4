/*
 * Turns an event name into one GET request whose single query parameter is type, and sends it
 * through HttpGo with a callback that only writes to the log. Nothing is returned and no state is
 * kept between calls, so each report is independent of the others.
 */
package com.elratra.trainingroom.utils;

import android.text.TextUtils;

import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpCallback;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.network.https.LzyResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Click statistics ("buried points"): each named event, e.g. "click_banner", is reported to the
 * server's statistics endpoint (HLServerRootPath.SHARA_BURIED_POINT) as its "type", the same
 * request the share statistics send. Reporting runs in the background and never disturbs the
 * screen; a failed report is only logged.
 */
public class BuriedPointUtil {

    private static final String TAG = "BuriedPoint";

    public static void buriedPoint(String event) {
        // Empty or null names are dropped before any request is built, so no report goes out with
        // a blank type.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", event);
        LogUtil.i(TAG, "report " + event);
        // The anonymous callback captures the event name and reuses it in its log lines, so each
        // log entry names the event it belongs to.
        HttpGo.httpGet(HLServerRootPath.SHARA_BURIED_POINT, params, null, new HttpCallback() {
            @Override
            public void request(LzyResponse response, Call call) {
                LogUtil.i(TAG, "reported " + event);
            }

            @Override
            public void fail(Response response, Call call, String msg) {
                LogUtil.e(TAG, "report " + event + " failed: " + msg);
            }

            @Override
            public void failMessage(LzyResponse response, Response response1, Call call, String msg) {
            }
        }, TAG);
    }
}
