/*
 * Stand-in for the mPaaS analytics logger (its log upload is a server service): hands on to android.util.Log.
 */
package com.mpaas.mas.adapter.api;

import android.util.Log;

public class MPLogger {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
