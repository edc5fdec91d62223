/*
 * Stands in for the quinox framework kernel's QuinoxAgent (the kernel is not available here): finds a bundle
 * among those installed. No bundle is installed in this host unless a test's own call installs one.
 */
package com.alipay.mobile.quinox.api;

import com.alipay.mobile.quinox.bundle.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuinoxAgent {
    private static final QuinoxAgent INSTANCE = new QuinoxAgent();

    private final Map<String, Bundle> bundles = new ConcurrentHashMap<>();

    public static QuinoxAgent getInstance() {
        return INSTANCE;
    }

    public void installBundle(Bundle bundle) {
        bundles.put(bundle.getName(), bundle);
    }

    public Bundle findBundleByName(String name) {
        return name == null ? null : bundles.get(name);
    }
}
