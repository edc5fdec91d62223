/*
 * Stand-in for the mPaaS trace logger (the logging SDK is not part of this project): writes to logcat
 * (android.util.Log).
 */
package com.alipay.mobile.common.logging.api.trace;

import android.util.Log;

public class TraceLogger {
    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
