package com.alipay.mobile.quinox.utils;

import android.util.Log;

/**
 * quinox 的异常上报，写到 logcat
 */
public final class MonitorLogger {

    public static void exception(String code, Throwable t, String msg) {
        Log.e("MonitorLogger", code + "|" + msg, t);
    }
}
