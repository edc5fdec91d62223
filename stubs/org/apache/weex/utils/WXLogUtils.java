/*
 * Stand-in for the Weex engine's log helper: hands on to android.util.Log. Smallest form; issue 7's helper owns it.
 */
package org.apache.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
