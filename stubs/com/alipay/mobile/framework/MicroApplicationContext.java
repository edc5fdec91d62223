/*
 * Stand-in for the mPaaS framework's service registry (the framework host is not part of this project): interface name
 * -> service instance, filled by App.onCreate with the services this program offers.
 */
package com.alipay.mobile.framework;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final Context mContext;
    private final Map<String, Object> mServices = new ConcurrentHashMap<>();

    MicroApplicationContext(Context context) {
        mContext = context;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void registerService(String interfaceName, Object service) {
        mServices.put(interfaceName, service);
    }

    /** The service registered under that interface name, or null when none is. */
    public Object findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : mServices.get(interfaceName);
    }
}
