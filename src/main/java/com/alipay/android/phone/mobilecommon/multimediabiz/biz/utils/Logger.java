/*
 * Thin static wrapper over android.util.Log. E passes the throwable so logcat prints its stack
 * trace.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.util.Log;

/**
 * 多媒体日志，写入 logcat
 */
public class Logger {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
