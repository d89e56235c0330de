/*
 * Sends log messages to android.util.Log under a fixed string tag picked from an integer category,
 * at debug, info, warning or error level. Every public method checks IS_DEBUG first, then passes
 * getTag's result and the message to Log. Category codes and tag strings are paired only in
 * getTag's switch, so a new category needs a constant, a tag string and a case.
 */
package cn.brisarex.library.util;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志记录，可以根据不同的类型的日志根据 Tag 记录，根据日志不同类型进行输出
 */

public class Logger {

    /**
     * While true, every call reaches Log; set to false, every public method does nothing, because
     * each body is wrapped in this check.
     */
    private static final boolean IS_DEBUG = true;

    /**
     * Category codes run from 0 to 6, and each one maps to one tag string in getTag.
     */
    public static final int USER = 0;

    public static final int COMMON = 1;

    public static final int HTTP = 2;

    public static final int DAILY = 3;

    public static final int TASK = 4;

    public static final int PYRAMID = 5;

    public static final int DATABASE = 6;

    /**
     * Source-only marker on category parameters; it lists no allowed values, so any int still
     * compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoggerTag {
    }

    private static final String TAG_USER = "tag_user";

    private static final String TAG_COMMON = "tag_common";

    private static final String TAG_HTTP = "tag_http";

    private static final String TAG_DAILY = "tag_daily";

    private static final String TAG_TASK = "tag_task";

    private static final String TAG_PYRAMID = "tag_pyramid";

    private static final String TAG_DATABASE = "tag_database";

    /**
     * 打印普通日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void log(@LoggerTag int loggerTag, String msg) {
        if (IS_DEBUG) {
            Log.d(getTag(loggerTag), msg);
        }
    }


    /**
     * 打印普通日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void logI(@LoggerTag int loggerTag, String msg) {
        if (IS_DEBUG) {
            Log.i(getTag(loggerTag), msg);
        }
    }

    /**
     * 打印警告日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void logW(@LoggerTag int loggerTag, String msg) {
        if (IS_DEBUG) {
            Log.w(getTag(loggerTag), msg);
        }
    }

    /**
     * 打印警告日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void logW(@LoggerTag int loggerTag, String msg, Throwable throwable) {
        if (IS_DEBUG) {
            // Passing the Throwable lets Log append its stack trace after the message.
            Log.w(getTag(loggerTag), msg, throwable);
        }
    }

    /**
     * 打印错误日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void logE(@LoggerTag int loggerTag, String msg) {
        if (IS_DEBUG) {
            Log.e(getTag(loggerTag), msg);
        }
    }

    /**
     * 打印错误日志
     *
     * @param loggerTag 日志的标签
     * @param msg       要打印的日志内容
     */
    public static void logE(@LoggerTag int loggerTag, String msg, Throwable throwable) {
        if (IS_DEBUG) {
            Log.e(getTag(loggerTag), msg, throwable);
        }
    }

    private static String getTag(@LoggerTag int loggerTag) {
        // This initial value is returned unchanged when the code matches no case.
        String tag = "";
        switch (loggerTag) {
            case USER:
                tag = TAG_USER;
                break;
            case COMMON:
                tag = TAG_COMMON;
                break;
            case HTTP:
                tag = TAG_HTTP;
                break;
            case DAILY:
                tag = TAG_DAILY;
                break;
            case TASK:
                tag = TAG_TASK;
                break;
            case PYRAMID:
                tag = TAG_PYRAMID;
                break;
            case DATABASE:
                tag = TAG_DATABASE;
                break;
            // An unknown code, for example 7, lands here and leaves tag at its initial value.
            default:
                break;
        }
        return tag;
    }
}
