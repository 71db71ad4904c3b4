/*
 * Turns a post time into relative text. timeCount converts the input to epoch milliseconds through
 * toMillis, then picks a unit from the gap to now. toMillis accepts numbers, numeric text and
 * several date layouts, and fromEpoch decides between seconds and milliseconds.
 */
package com.elratra.trainingroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How long ago a post was made, as the community lists show it: "刚刚", "N分钟前", "N小时前",
 * "N天前" (under 30 days), then the date.
 */
public class TimeCountUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"};

    /**
     * @param time epoch seconds or milliseconds (number or numeric text), or a date text such as
     *             "2024-03-08 14:05:00"; anything unreadable is returned as its text
     */
    public String timeCount(Object time) {
        if (time == null) {
            return "";
        }
        long millis = toMillis(time);
        // Zero or a negative value means the input could not be read, so its own text is shown
        // instead.
        if (millis <= 0) {
            return time.toString();
        }
        long diff = System.currentTimeMillis() - millis;
        // A time in the future also gives a negative diff and so shows as "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        long minutes = diff / (60 * 1000L);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        // For example, 45 days ago gives minutes 64800, hours 1080 and days 45, so the date is
        // shown instead.
        if (days < 30) {
            return days + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // The year is left out when the post is from the current year.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private long toMillis(Object time) {
        if (time instanceof Number) {
            return fromEpoch(((Number) time).longValue());
        }
        String text = time.toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return fromEpoch(Long.parseLong(text));
        } catch (NumberFormatException ignored) {
            // not a number: try the date patterns
        }
        // Patterns are tried in order and parse ignores text after a match. "2024-03-08 14:05:00"
        // matches the first pattern, while "2024-03-08" fails the first two and matches the third.
        for (String pattern : PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    /** Values below 10^11 are taken as seconds. */
    private long fromEpoch(long value) {
        // For example, 1709878000 (10 digits) is read as seconds and becomes 1709878000000;
        // 13-digit millisecond values pass unchanged.
        return value < 100000000000L ? value * 1000 : value;
    }
}
