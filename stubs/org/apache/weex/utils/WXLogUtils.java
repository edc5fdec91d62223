/*
 * Stand-in for the Weex engine's log helper (the engine is not here): writes to android.util.Log under the tag given,
 * or "weex" when none is given.
 */
package org.apache.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
