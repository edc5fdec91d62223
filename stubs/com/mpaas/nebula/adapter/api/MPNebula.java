/*
 * Stand-in for the mPaaS Nebula H5 container's entry (a host program: the container, its web view and offline
 * packages are not rebuilt). registerH5Plugin keeps the plugin (by class name) with its scope and events;
 * startApp / startUrl open a container page (H5Activity) holding the start params, with the app id or URL added.
 */
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MPNebula {
    /** className → {className, bundleName, scope, events...} */
    private static final Map<String, String[]> sPlugins = new LinkedHashMap<>();

    public static synchronized void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        String[] registration = new String[3 + events.length];
        registration[0] = className;
        registration[1] = bundleName;
        registration[2] = scope;
        System.arraycopy(events, 0, registration, 3, events.length);
        sPlugins.put(className, registration);
    }

    public static synchronized List<String[]> getPlugins() {
        return new ArrayList<>(sPlugins.values());
    }

    public static void startApp(String appId, Bundle params) {
        Bundle startParams = params == null ? new Bundle() : new Bundle(params);
        startParams.putString("appId", appId);
        open(startParams);
    }

    public static void startUrl(String url, Bundle params) {
        Bundle startParams = params == null ? new Bundle() : new Bundle(params);
        startParams.putString("url", url);
        open(startParams);
    }

    private static void open(Bundle startParams) {
        Context context = H5Utils.getContext();
        context.startActivity(new Intent(context, H5Activity.class).putExtras(startParams)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
