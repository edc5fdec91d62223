/*
 * Forwards each level to android.util.Log; String.valueOf turns a null message into the text
 * "null" rather than passing null to logcat.
 */
package com.alipay.mobile.quinox.log;

/**
 * quinox 的 logcat 包装
 */
public final class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
