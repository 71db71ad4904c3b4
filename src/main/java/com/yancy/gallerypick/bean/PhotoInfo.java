/*
 * Serializable value for one picked media file, whose identity is its path compared without regard
 * to case.
 */
package com.yancy.gallerypick.bean;

import java.io.Serializable;

/**
 * One picked image or video: its file path, file name and when it was added (ms).
 */
public class PhotoInfo implements Serializable {

    public String path;
    public String name;
    public long time;

    public PhotoInfo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /** Two entries for the same file are the same photo. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoInfo)) {
            return false;
        }
        String other = ((PhotoInfo) o).path;
        return path == null ? other == null : path.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash consistent with the case-insensitive equals, so "A.jpg" and
        // "a.jpg" land in the same set entry.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
