/*
 * Stand-in for the Nebula container's utilities (the container is not here).
 * (Smallest form for the location picker; the Nebula helper owns this class.)
 */
package com.alipay.mobile.nebula.util;

import android.os.Handler;
import android.os.Looper;

public class H5Utils {
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
