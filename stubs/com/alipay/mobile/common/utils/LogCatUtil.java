/*
 * Stands in for the framework's LogCatUtil (the mPaaS common utils are not available here): writes to logcat.
 */
package com.alipay.mobile.common.utils;

import android.util.Log;

public final class LogCatUtil {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
