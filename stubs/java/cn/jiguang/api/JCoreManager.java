/* Stand-in for JCore (cn.jiguang, not served by the registry): plain stand-in that records the consent and events the app reports, written from the app's calls. */
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Receives SDK events from the app; without the SDK each event is logged and its code kept. */
public class JCoreManager {

    private static volatile int lastEvent = -1;

    private JCoreManager() {
    }

    public static void onEvent(Context context, String appKey, int code, String action, Bundle bundle, boolean sync) {
        lastEvent = code;
        Log.i("JCoreManager", "event " + code + (action != null ? " " + action : ""));
    }

    /** Test hook: the code of the last event reported with onEvent (-1 before any). */
    public static int recordedEvent() {
        return lastEvent;
    }
}
