/*
 * Stand-in for the mPaaS logging SDK's reader of the mPaaS settings in the manifest's meta-data (the logging SDK is not
 * part of this project).
 */
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MpaasPropertiesUtil {
    /** The meta-data value under key, or null when it is absent or cannot be read. */
    public static String getKeyFromManifest(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppID(Context context) {
        return getKeyFromManifest(context, "mobilegw.appid");
    }
}
