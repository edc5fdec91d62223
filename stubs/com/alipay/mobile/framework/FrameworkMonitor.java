/*
 * Stand-in for the mPaaS framework's monitor reporter (its upload channel is not here): writes each
 * report to logcat.
 */
package com.alipay.mobile.framework;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FrameworkMonitor {
    private static final FrameworkMonitor INSTANCE = new FrameworkMonitor();

    public static FrameworkMonitor getInstance(Context context) {
        return INSTANCE;
    }

    public void mtBizReport(String bizName, String subName, Map<String, String> params) {
        Log.w("FrameworkMonitor", bizName + "|" + subName + "|" + params);
    }
}
