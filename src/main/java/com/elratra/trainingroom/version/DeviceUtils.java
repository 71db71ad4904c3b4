/*
 * Provides two independent device helpers: the screen height in pixels read from the activity's
 * default display, and launching the system package installer for a downloaded apk. From Android 7
 * on, the installer intent carries a content URI from the FileProvider with a read grant. Before
 * that, it carries a plain file URI.
 */
package com.elratra.trainingroom.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Device helpers for the update flow and layout sizes.
 */
public class DeviceUtils {

    /** Authority of the app's FileProvider (declared in the manifest). */
    public static final String FILE_PROVIDER = "com.elratra.trainingroom.fileprovider";

    /** Height of the screen in pixels, as the activity's display reports it. */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the passed object in place, so heightPixels is only valid after this
        // call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Hands the downloaded apk to the system installer (through the FileProvider from Android 7
     * on). A missing file is ignored.
     */
    public static void installAPK(Context context, File apk) {
        // Returns quietly when there is no context, no file, or the file is gone, so callers need
        // no checks first.
        if (context == null || apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7, sharing a file URI with another app is refused. The provider's content
        // URI is used instead, and the installer gets read access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
