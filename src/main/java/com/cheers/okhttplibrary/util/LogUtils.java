/*
 * Writes log lines through android.util.Log at the debug, info and error levels; the aliases
 * (debug, log, print, info, error) forward to d, i or e, so every message goes through one of
 * those three methods.
 */
package com.cheers.okhttplibrary.util;

import android.util.Log;

/**
 * Logging of the app through android.util.Log. The one-argument forms log under the tag
 * {@value #TAG}.
 */
public class LogUtils {

    public static final String TAG = "cheers";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Same as d(msg): logs at debug level under TAG.
     */
    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    /**
     * Same as i(msg): logs at info level under TAG.
     */
    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        // error has no tag parameter, so it logs at error level under TAG.
        e(TAG, msg);
    }
}
