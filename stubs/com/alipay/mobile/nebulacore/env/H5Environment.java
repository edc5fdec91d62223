/*
 * Stand-in for the Nebula container's environment. Its config comes from the host's config service (a server), so
 * here it holds what the host sets with setConfig; an unset key reads null.
 */
package com.alipay.mobile.nebulacore.env;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Environment {
    private static final Map<String, String> sConfig = new ConcurrentHashMap<>();

    public static void setConfig(String key, String value) {
        if (value == null) {
            sConfig.remove(key);
        } else {
            sConfig.put(key, value);
        }
    }

    public static String getConfigWithProcessCache(String key) {
        return sConfig.get(key);
    }
}
