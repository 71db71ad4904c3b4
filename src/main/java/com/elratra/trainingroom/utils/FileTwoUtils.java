/*
 * Empties a folder by deleting each entry depth-first and reports through one boolean whether
 * every deletion succeeded.
 */
package com.elratra.trainingroom.utils;

import java.io.File;

/**
 * Folder clean-up helpers.
 */
public class FileTwoUtils {

    /**
     * Deletes everything inside the folder and keeps the folder. True when the folder is now empty
     * (also when it did not exist); false when dirPath is a file or something could not be
     * deleted.
     */
    public static boolean deleteAllInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            // &= always evaluates its right side, so one failed entry does not stop the remaining
            // siblings from being deleted; it only turns the result false.
            ok &= deleteRecursively(file);
        }
        return ok;
    }

    private static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Inside a subtree the first failure stops the walk, since the folder above it
                    // cannot be deleted while it still holds that entry.
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }
}
