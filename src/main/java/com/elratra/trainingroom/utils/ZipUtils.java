/*
 * Streams a zip from the app's assets entry by entry into a folder. Each entry's canonical path is
 * checked against the folder before anything is written, and any path outside it aborts with an
 * IOException. Entries rejected by the optional filter are skipped.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives bundled in the app's assets.
 */
public class ZipUtils {

    /**
     * Unpacks assets/assetName into destDir, overwriting files that are there. "Safe": an entry
     * whose path would leave destDir (zip slip, e.g. "../x") stops the unpacking with an
     * IOException. filter, when not null, picks the entries to write (by folder and entry name);
     * null writes them all.
     */
    public static void safeUnzipFromAssets(Context context, String assetName, String destDir, FilenameFilter filter)
            throws IOException {
        File target = new File(destDir);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator makes the prefix check match whole folder names only, not longer
        // siblings with the same start.
        String root = target.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (InputStream in = context.getAssets().open(assetName); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // The check runs before the filter, so even entries the filter would skip abort
                // the unpacking when they point outside the folder.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                // The filter sees the entry's target folder and file name, as
                // FilenameFilter.accept expects.
                if (filter != null && !filter.accept(out.getParentFile(), out.getName())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may hold files without separate
                // entries for their folders.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, so only this
                    // entry's bytes are copied.
                    while ((len = zip.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                // Skipped entries never reach this call, because getNextEntry moves to the next
                // entry on its own.
                zip.closeEntry();
            }
        }
    }
}
