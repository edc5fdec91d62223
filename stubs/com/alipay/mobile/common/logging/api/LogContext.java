/*
 * Stand-in for the mPaaS log context (the mPaaS logging SDK is not part of this project): holds the versions set on it
 * and reads the rest from the host's Application and the device info.
 */
package com.alipay.mobile.common.logging.api;

import android.content.Context;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogContext {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /** No user signs in here, so there is no user id. */
    public String getUserId() {
        return null;
    }

    public String getDeviceId() {
        return DeviceInfo.getInstance().getmDid();
    }

    public String getProductVersion() {
        Context context = getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public String getBundleVersion() {
        return values.get("bundleVersion");
    }

    public void setBundleVersion(String version) {
        put("bundleVersion", version);
    }

    public String getBirdNestVersion() {
        return values.get("birdNestVersion");
    }

    public void setBirdNestVersion(String version) {
        put("birdNestVersion", version);
    }

    public String getHotpatchVersion() {
        return values.get("hotpatchVersion");
    }

    public void setHotpatchVersion(String version) {
        put("hotpatchVersion", version);
    }

    public void setHotpatchDesc(String desc) {
        put("hotpatchDesc", desc);
    }

    public void setHotpatchBundleVersion(String version) {
        put("hotpatchBundleVersion", version);
    }

    private void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
