/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;

/** Process-wide WebView settings: cookies and the on-disk cache. */
public class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Stores one cookie ("name=value; ...") for url and writes the cookie store to disk. */
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /** Deletes the WebView HTTP caches of the app (cookies and local storage are kept). */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            deleteRecursively(new File(cacheDir, "WebView"));
            deleteRecursively(new File(cacheDir, "org.chromium.android_webview"));
            deleteRecursively(new File(cacheDir, "webviewCache"));
            deleteRecursively(new File(cacheDir, "agentweb-cache"));
        }
        String dataDir = context.getApplicationInfo() == null ? null : context.getApplicationInfo().dataDir;
        if (dataDir != null) {
            deleteRecursively(new File(dataDir, "app_webview/Cache"));
            deleteRecursively(new File(dataDir, "app_webview/Default/HTTP Cache"));
        }
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
