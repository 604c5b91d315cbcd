/*
 * Static wrappers over android.util.Log that use one shared tag, except log(tag, msg). Messages
 * pass through String.valueOf, so null is logged as the text "null". log, print and debug all
 * write at debug level, and logError delegates to error.
 */
package com.waychel.tools.log;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private static final String TAG = "gamecommunity";

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void logError(String msg, Throwable tr) {
        error(msg, tr);
    }
}
