/*
 * Stand-in for the Nebula container's tech-log upload (the Nebula container is not available here):
 * writes the record to logcat.
 */
package com.alipay.mobile.nebula.log;

import android.util.Log;

public class H5LogUtil {
    public static void logNebulaTech(H5LogData data) {
        Log.i("H5LogUtil", String.valueOf(data));
    }
}
