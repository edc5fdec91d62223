/*
 * Static wrappers that send messages to android.util.Log at the matching level, for the verbose,
 * debug, info, warn and error levels. Most levels take a message with or without a Throwable; warn
 * and error also take a Throwable alone.
 */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

/**
 * quinox 的日志入口，写到 logcat
 */
public final class TraceLogger {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log. The same
        // holds for every two-argument form that takes a String.
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable t) {
        Log.v(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        // Logs only the Throwable and its stack trace, with no separate message.
        Log.w(tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        // The Throwable's own toString becomes the message, and its stack trace follows it.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
