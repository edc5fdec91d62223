/*
 * Debug-level logcat wrapper that turns a null message into "null".
 */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public final class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
