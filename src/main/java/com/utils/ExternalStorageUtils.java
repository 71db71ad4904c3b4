/*
 * Builds a path under shared external storage, falls back to app-private storage when that is not
 * mounted, and creates the parent folder on the way.
 */
package com.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Files on the shared external storage.
 */
public class ExternalStorageUtils {

    /**
     * The file {@code name} in the folder {@code dir} (e.g. "/TourGuide/") of the external
     * storage. The folder is created when missing so the file can be written; the file itself is
     * not created. Without mounted storage the app's own files folder is used instead.
     */
    public static File getSDCardFile(String dir, String name) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            Context context = SessionUtils.appContext;
            // If SessionUtils.initSession has not yet set the context, the JVM temp folder is the
            // last fallback.
            root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        }
        File folder = TextUtils.isEmpty(dir) ? root : new File(root, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Example: dir "/TourGuide/" and name "a.jpg" give root/TourGuide/a.jpg, while a null name
        // gives the folder itself.
        return new File(folder, name == null ? "" : name);
    }
}
