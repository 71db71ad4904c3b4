/* Stand-in for JCore (cn.jiguang, not served by the registry): plain stand-in that records the consent and events the app reports, written from the app's calls. */
package cn.jiguang.api.utils;

import android.content.Context;

/** Whether the user consented to the SDK's data collection (set from the privacy dialog). */
public class JCollectionAuth {

    private static volatile boolean auth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    /** Test hook: the consent last given with setAuth. */
    public static boolean recordedAuth() {
        return auth;
    }
}
