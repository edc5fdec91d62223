/*
 * Reads string entries from the app's manifest meta-data and keeps each result in a static map, so
 * repeat calls for a key skip the package manager. Both public getters pass a fixed key to one
 * shared lookup.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.LogCatUtil;

import java.util.HashMap;
import java.util.Map;

public final class MpaasPropertiesUtil {

    /**
     * Holds a trimmed value or null per key. A key is stored only when the meta-data bundle could
     * be read, so a failed read is tried again on the next call.
     */
    private static Map<String, String> cache = new HashMap<String, String>();

    public static String getAppKey(Context context) {
        return getMetaData(context, "appkey");
    }

    private static String getMetaData(Context context, String key) {
        if(cache.containsKey(key)){
            return cache.get(key);
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            // A failed package lookup is logged, and the method goes on with a null appInfo and
            // returns null uncached. It returns early only when that logger itself throws.
            try {
                LoggerFactory.getTraceLogger().error("MpaasPropertiesUtil", e.toString());
            } catch (Throwable logError) {
                LogCatUtil.warn("MpaasPropertiesUtil", logError.toString());
                return null;
            }
        }
        String value = null;
        try {
            if (null != appInfo) {
                if (appInfo.metaData != null) {
                    value = appInfo.metaData.getString(key);
                    // Blank values become null, so " abc " yields "abc" and "  " yields null.
                    if(value!=null && !"".equals(value.trim())){
                        value = value.trim();
                    } else {
                        value = null;
                    }
                    cache.put(key, value);
                }
            }
        } catch (Throwable e) {
            LogCatUtil.warn("MpaasPropertiesUtil", e.toString());
        }
        return value;
    }

    public static String getMpaasApi(Context context) {
        return getMetaData(context,"mpaasapi");
    }
}
