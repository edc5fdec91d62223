/*
 * Stand-in for the mPaaS Nebula H5 container's entry (a host program: the container, its web view and offline
 * packages are not rebuilt). Minimal shell: it records plugin registrations and the pages asked for.
 */
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MPNebula {
    /** Registered plugins: className, bundle, scope, events. */
    public static final List<Object[]> PLUGINS = new ArrayList<>();
    /** Pages asked for: appId or url, with the start params. */
    public static final List<Object[]> STARTED = new ArrayList<>();

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        PLUGINS.add(new Object[]{className, bundleName, scope, events});
    }

    public static void startApp(String appId, Bundle params) {
        STARTED.add(new Object[]{appId, params});
    }

    public static void startUrl(String url, Bundle params) {
        STARTED.add(new Object[]{url, params});
    }
}
