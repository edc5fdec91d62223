/*
 * Forwards to android.util.Log: D logs at debug, P at info and E at error.
 */
package com.alipay.xmedia.common.biz.log;

import android.util.Log;

/**
 * xmedia 日志，写入 logcat
 */
public class Logger {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void P(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void E(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Same as the other E, with the throwable and message arguments in swapped order.
     */
    public static void E(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
