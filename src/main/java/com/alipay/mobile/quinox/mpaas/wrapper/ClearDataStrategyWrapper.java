/*
 * Lazily loads, once per process, a strategy object whose class name comes from the manifest key
 * "ClearDataStrategy", and caches its enabled flag and its shared-preference and database white
 * lists in static fields. Each public getter first runs ensureInitialized, which uses
 * double-checked locking on a volatile flag so the reflection runs at most once even with
 * concurrent callers. If no class is configured or a reflective step throws, initialization still
 * completes and whatever was not yet read keeps its default: enabled true, lists null.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.quinox.utils.LogUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;

import java.util.List;

/**
 * 通过 manifest 中配置的 ClearDataStrategy 类读取清理数据策略及白名单
 */
public class ClearDataStrategyWrapper {

    /**
     * Volatile and written last, so a thread that reads true also sees the fields written before
     * it inside the lock.
     */
    private static volatile boolean initialized = false;

    /**
     * Defaults to true, so clearing stays enabled when no strategy class is configured or loading
     * fails early.
     */
    private static volatile boolean enabled = true;

    private static List<String> spWhiteList;

    private static List<String> dbWhiteList;

    private static void ensureInitialized(Context context) {
        if (initialized) {
            return;
        }
        synchronized (ClearDataStrategyWrapper.class) {
            if (initialized) {
                return;
            }

            // If this lookup throws, initialized stays false and the next call tries again.
            String className = MpaasPropertiesUtil.getKeyFromManifest(context, "ClearDataStrategy");
            LoggerFactory.getTraceLogger().debug("StartupSafeguard", "ClearDataStrategyV2.init className:" + className);

            if (!TextUtils.isEmpty(className)) {
                try {
                    Object obj = Class.forName(className).newInstance();
                    // A null return fails while unboxing, before the assignment, so enabled keeps
                    // true and the catch below logs the exception.
                    enabled = (Boolean) ReflectUtil.invokeMethod(obj, "enableClearDataStrategy");
                    LoggerFactory.getTraceLogger().debug("StartupSafeguard", "ClearDataStrategyV2.init enableClearDataStrategy:" + enabled);
                    // The lists are read only when enabled; a disabled strategy leaves both lists
                    // null.
                    if (enabled) {
                        spWhiteList = (List<String>) ReflectUtil.invokeMethod(obj, "getSPWhiteList");
                        LoggerFactory.getTraceLogger().debug("StartupSafeguard", "ClearDataStrategyV2.init spWhiteList:" + JSON.toJSONString(spWhiteList));
                        dbWhiteList = (List<String>) ReflectUtil.invokeMethod(obj, "getDBWhiteList");
                        LoggerFactory.getTraceLogger().debug("StartupSafeguard", "ClearDataStrategyV2.init getDBWhiteList:" + JSON.toJSONString(dbWhiteList));
                    }
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().debug("StartupSafeguard", "ClearDataStrategyV2.init e:" + e.toString());
                }
            }
            // Set after the try, so a failed load is not retried on later calls.
            initialized = true;
        }
    }

    public static boolean isClearDataEnabled(Context context) {
        ensureInitialized(context);
        return enabled;
    }

    /**
     * Unlike isClearDataEnabled, the list getters catch exceptions from initialization and return
     * null.
     */
    public static List<String> getSpWhiteList(Context context) {
        try {
            ensureInitialized(context);
            return spWhiteList;
        } catch (Exception e) {
            LogUtil.d("StartupSafeguard", "ClearDataStrategyV2.getSPWhiteList exception:" + e.toString());
        }
        return null;
    }

    public static List<String> getDbWhiteList(Context context) {
        try {
            ensureInitialized(context);
            return dbWhiteList;
        } catch (Exception e) {
            LogUtil.d("StartupSafeguard", "ClearDataStrategyV2.getDBWhiteList exception:" + e.toString());
        }
        return null;
    }
}
