/*
 * Stand-in for the Tianyan monitor SDK (the mPaaS remote config and monitor switches come from a server): config
 * values are those a test puts into sConfig, otherwise the caller's default; the monitor counts the app as in the
 * background when no activity is started.
 */
package com.alipay.tianyan.mobilesdk;

import com.alipay.mobile.framework.app.ui.ActivityHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TianyanLoggingStatus {
    /** Remote config values by key; empty unless a test puts a value. */
    public static final Map<String, String> sConfig = new ConcurrentHashMap<>();

    public static String getConfigValueByKey(String key, String defaultValue) {
        String value = key == null ? null : sConfig.get(key);
        return value != null ? value : defaultValue;
    }

    public static boolean isMonitorBackground() {
        return ActivityHelper.isBackgroundRunning();
    }
}
