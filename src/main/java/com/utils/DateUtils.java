/*
 * Reads the current time from the device clock, either as epoch milliseconds or as text in the
 * default locale and time zone.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time helpers.
 */
public class DateUtils {

    /** Now, in milliseconds since the epoch. */
    public static long getTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", e.g. for a "last updated" label. */
    public static String getCurrentTime() {
        // A new formatter is made for each call because SimpleDateFormat instances are not safe to
        // share across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
