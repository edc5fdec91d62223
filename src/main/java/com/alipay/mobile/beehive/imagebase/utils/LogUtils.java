/*
 * Static logcat helpers. The throwable variant uses the throwable's string form as the message and
 * also logs its stack trace.
 */
package com.alipay.mobile.beehive.imagebase.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
