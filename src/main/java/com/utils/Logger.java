/*
 * Filters debug output before passing it to android.util.Log. All public entry points funnel into
 * log, which works in one of two modes. When DEBUG_TAG is set, only messages with that exact tag
 * pass and levels are ignored; otherwise a message passes when its level is at least DEBUG_LEVEL.
 * Every message that passes is written with Log.d, whatever its level.
 */
package com.utils;

import android.util.Log;

/**
 * 日志打印工具类，根据不同等级对输出的日志设置过滤
 */
public class Logger {

    private static final String DEFAULT_TAG = "TourGuide_Log";

    public static final String SOCKET_TAG = "TG_SOCKET_Log";

    public static final int LVL_OFF = 0;

    public static final int LVL_INFO = 1;

    public static final int LVL_WARMING = 2;

    public static final int LVL_ERROR = 3;

    /**
     * 设置日志输出等级，小于等级的关闭
     */
    public static int DEBUG_LEVEL = LVL_INFO;

    /**
     * When non-null and non-empty, it switches log to tag-only filtering.
     */
    public static String DEBUG_TAG;

    /**
     * 指定Tag输出Error日志
     *
     * @param tag  指定的Tag
     * @param mess 需要显示的信息
     */
    public static void Error(String tag, String mess) {

        log(tag, mess, LVL_ERROR);

    }

    /**
     * 显示默认Tag的错误日志
     *
     * @param mess 需要显示的信息
     */
    public static void Error(String mess) {

        log(DEFAULT_TAG, mess, LVL_ERROR);

    }

    /**
     * 显示错误信息,并且打印错误堆栈
     *
     * @param mess 需要显示的信息
     * @param e    输出一个异常,展开Exception的错误堆栈
     */
    public static void Error(String mess, Exception e) {
        log(DEFAULT_TAG, mess, LVL_ERROR);
        log(DEFAULT_TAG, e != null ? e.getMessage() : null, LVL_ERROR);
        log(DEFAULT_TAG, "<=================================>", LVL_ERROR);
        // The stack trace goes through printStackTrace, outside the level and tag filter, so it
        // prints even when the lines around it are filtered out.
        if (e != null) e.printStackTrace();
        log(DEFAULT_TAG, "^=================================^", LVL_ERROR);
    }

    /**
     * 显示某个tag下的警告信息
     *
     * @param mess 需要显示的信息
     */
    public static void Warming(String tag, String mess) {

        log(tag, mess, LVL_WARMING);
    }

    /**
     * 显示默认tag下的警告信息
     *
     * @param mess 需要显示的信息
     */
    public static void Warming(String mess) {

        log(DEFAULT_TAG, mess, LVL_WARMING);
    }

    /**
     * 指定tag打印值
     *
     * @param tag  指定的表tag
     * @param mess 需要显示的信息
     */
    public static void Info(String tag, String mess) {
        log(tag, mess, LVL_INFO);
    }

    /**
     * 默认tag打印值
     *
     * @param mess 需要显示的信息
     */
    public static void Info(String mess) {
        log(DEFAULT_TAG, mess, LVL_INFO);
    }

    /**
     * 日志最终执行的输出语句
     *
     * @param tag   指定的tag
     * @param mess  指定的信息
     * @param level 信息级别,只有达到设置的最低的级别才可以输出
     */
    public static void log(String tag, String mess, int level) {
        // A null message is replaced by placeholder text and a null tag by DEFAULT_TAG, so the
        // filtering below never sees null.
        if (mess == null)
            mess = "空";

        if (tag == null) {
            tag = DEFAULT_TAG;
        }

        if (DEBUG_TAG != null && DEBUG_TAG != "") {
            if (!tag.equals(DEBUG_TAG))
                return;
            Log.d(tag, mess);
        } else {
            // Example: with DEBUG_LEVEL 2, Info (1) is dropped while Warming and Error pass;
            // LVL_OFF silences everything in this mode.
            if (DEBUG_LEVEL <= 0) return;
            if (level < DEBUG_LEVEL)
                return;
            Log.d(tag, mess);
        }

    }
}
