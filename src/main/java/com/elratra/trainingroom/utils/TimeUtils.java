/*
 * Formats dates and durations as Chinese text, using Locale.CHINA patterns built on each call, and
 * compares timestamps with now. Dates use the device's default time zone through SimpleDateFormat
 * and Calendar. Durations are split into hours, minutes and seconds by integer division, so any
 * remainder below the smallest unit shown is dropped.
 */
package com.elratra.trainingroom.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Times are epoch milliseconds unless a method says otherwise.
 */
public class TimeUtils {

    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    /**
     * Patterns for getTimeStr.
     */
    public enum TimeFormat {
        YYYY("yyyy"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

        private final String pattern;

        TimeFormat(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    public static String getTimeStr(long millis, TimeFormat format) {
        return new SimpleDateFormat(format.getPattern(), Locale.CHINA).format(new Date(millis));
    }

    /**
     * Whole hours from `before` to `now`, e.g. 12 when the start-up image was saved 12 hours ago.
     */
    public static Long getTwoTimeInterval(long now, long before) {
        // Integer division rounds toward zero, so 11 h 59 min gives 11. A before later than now
        // gives zero or a negative count.
        return (now - before) / HOUR;
    }

    /**
     * The current time in milliseconds as text, used as the name of a downloaded update file.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Whether a timestamp made by getTimeStamp lies less than 24 hours back. Text that is not a
     * number counts as expired.
     */
    public static boolean compareTimeLessThan24(String timeStamp) {
        // A null timeStamp fails at trim() and is caught, so it also returns false.
        try {
            long time = Long.parseLong(timeStamp.trim());
            long passed = System.currentTimeMillis() - time;
            // A timestamp in the future counts as expired too.
            return passed >= 0 && passed < DAY;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * A duration in milliseconds as text, e.g. "1分5秒", "12秒" or "300毫秒".
     */
    public static String dealTime(long millis) {
        // Below one second the raw milliseconds are shown. From one second up, milliseconds are
        // dropped, so 65500 gives 65 seconds, "1分5秒".
        if (millis < 1000) {
            return millis + "毫秒";
        }
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分");
        }
        // Seconds are always appended, even when 0, so 3600000 gives "1小时0秒".
        builder.append(secs).append("秒");
        return builder.toString();
    }

    /**
     * An exam length in seconds as text, e.g. 5400 -> "1小时30分钟", 1800 -> "30分钟", 45 -> "45秒".
     */
    public static String getLTimeToSTime(long seconds) {
        // Zero and negative lengths give "0分钟"; otherwise every part would be skipped and the text
        // would be empty.
        if (seconds <= 0) {
            return "0分钟";
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分钟");
        }
        // Zero parts are left out, so 3605 gives "1小时5秒".
        if (secs > 0) {
            builder.append(secs).append("秒");
        }
        return builder.toString();
    }

    public static String getLTimeToSTime(Long seconds) {
        // A null length is treated as 0 and so gives "0分钟".
        return getLTimeToSTime(seconds == null ? 0L : seconds.longValue());
    }

    /**
     * A day heading for a learning record: "今天", "昨天", "MM月dd日" this year, otherwise
     * "yyyy年MM月dd日".
     */
    public static String getFriendlyReplyTime(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "今天";
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is one calendar day back from now, so the check holds across month and year
        // boundaries.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(day, yesterday)) {
            return "昨天";
        }
        // For example, a record from last year shows as "2023年12月30日", and one from this year
        // shows without the year.
        String pattern = day.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM月dd日" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Month, day and time of a record, e.g. "03月08日 14:05".
     */
    public static String getTimeYue(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Year together with day of year identifies one calendar day in the default time zone.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
