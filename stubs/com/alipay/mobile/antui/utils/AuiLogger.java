/*
 * Stand-in for AntUI's logger (the AntUI widget library is not available here): writes to logcat.
 */
package com.alipay.mobile.antui.utils;

import android.util.Log;

public class AuiLogger {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
