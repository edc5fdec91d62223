/*
 * Stand-in for the mPaaS monitor's utilities (part of the APM SDK outside this project): formats log parameters and
 * tells whether the app is a debuggable build.
 */
package com.alipay.mobile.monitor.util;

import android.content.pm.ApplicationInfo;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;

public class MonitorUtils {
    public static void fillBufferWithParams(StringBuilder buffer, Map<String, String> params, Object unused) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(',').append(entry.getKey()).append(':').append(entry.getValue());
        }
    }

    public static boolean isDebuggable() {
        ApplicationInfo info = LauncherApplicationAgent.getInstance().getApplicationContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
