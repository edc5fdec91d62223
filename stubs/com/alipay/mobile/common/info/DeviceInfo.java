/*
 * TEMPORARY local copy (helper `host` owns DeviceInfo; dropped when its version lands on main).
 * Stand-in for the mPaaS framework's device info: model, brand and system version from android.os.Build.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    private static DeviceInfo sInstance;

    public static synchronized DeviceInfo createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
