/*
 * The helpers are independent static methods; createFile uses HLApplicationManage's instance to
 * find the private files folder. Saving to the gallery uses MediaStore from Android 10 (Q) and a
 * direct file write before that. It then falls back to the app's own Pictures folder and reports
 * the outcome with a toast. I/O errors are logged through LogUtil and swallowed rather than thrown
 * to the caller.
 */
package com.elratra.trainingroom.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: existence checks, copy, delete, app files and saving pictures to the gallery.
 */
public class FileUtils {

    public static boolean fileIsExists(String path) {
        // Returns true for folders as well as files, and false for a null path instead of
        // throwing.
        return path != null && new File(path).exists();
    }

    /**
     * Whether path names an existing regular file (not a folder).
     */
    public static boolean isExistFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * A file with the given name in the app's private files folder, created (empty) when missing.
     */
    public static File createFile(String name) {
        File dir = HLApplicationManage.getInstance().getFilesDir();
        // One leading slash is stripped, so a name like "/notes/a.txt" lands at
        // filesDir/notes/a.txt. Any missing folders on the way are created next.
        File file = new File(dir, name.startsWith("/") ? name.substring(1) : name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                // A failed create is only logged. The File is returned either way, so a caller
                // that needs the file on disk must check exists().
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.e("FileUtils", "createFile " + file + ": " + e.getMessage());
            }
        }
        return file;
    }

    /**
     * Copies the bytes of source over target (target is replaced).
     */
    public static void copy(File source, File target) {
        // try-with-resources closes both streams even when a read or write fails. A failure is
        // only logged, and the caller gets no result to check.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of file, and len may be smaller than the 8 KB buffer on
            // the last chunk, so only len bytes are written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtil.e("FileUtils", "copy " + source + " -> " + target + ": " + e.getMessage());
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete cannot remove a folder that still has
        // entries.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Makes the folder (and parents) and puts an empty ".nomedia" file in it, so the gallery does
     * not list the pictures of the downloaded H5 pages.
     */
    public static void createNomediaFolder(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File nomedia = new File(dir, ".nomedia");
        // If mkdirs failed, createNewFile throws IOException here, and that is only logged.
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                LogUtil.e("FileUtils", "createNomediaFolder: " + e.getMessage());
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures folder, adds it to the gallery and tells
     * the user whether it worked.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // The millisecond timestamp gives each save its own file name, so repeated saves do not
        // replace earlier pictures.
        String fileName = "trainingroom_" + System.currentTimeMillis() + ".jpg";
        boolean saved;
        // RELATIVE_PATH and scoped storage exist only from Android 10, so older versions write to
        // the public Pictures folder directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = saveWithMediaStore(context, bitmap, fileName);
        } else {
            saved = saveToPicturesFolder(context, bitmap, fileName,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        // Reached when either first path fails. getExternalFilesDir needs no storage permission.
        if (!saved) {
            // No media store or public folder to write to: keep the picture in the app's own
            // Pictures folder instead.
            saved = saveToPicturesFolder(context, bitmap, fileName,
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }
        StringToast.alert(context, saved ? "图片已保存到相册" : "图片保存失败");
    }

    private static boolean saveWithMediaStore(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri;
        try {
            // insert may return null or throw, for example when the volume is unavailable. Both
            // count as a failed save, so the caller falls back.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            LogUtil.e("FileUtils", "saveImageToGallery: " + e.getMessage());
            return false;
        }
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // compress writes the whole JPEG at quality 100 and returns false if encoding fails; a
            // null stream also counts as a failure.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("FileUtils", "saveImageToGallery: " + e.getMessage());
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean saveToPicturesFolder(Context context, Bitmap bitmap, String fileName, File dir) {
        // A missing folder is created; if that fails, the method returns false and the caller's
        // fallback or failure toast follows.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            LogUtil.e("FileUtils", "saveImageToGallery: " + e.getMessage());
            return false;
        }
        // The broadcast asks the media scanner to index the new file so it shows in the gallery.
        // It runs only after the try block has closed the stream, so the scanner sees the complete
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
