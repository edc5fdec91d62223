/*
 * Stand-in for the Nebula container's log (the container is not here): writes to android.util.Log.
 * (Smallest form for the location picker; the Nebula helper owns this class.)
 */
package com.alipay.mobile.nebula.util;

import android.util.Log;

public class H5Log {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
