/*
 * Stand-in for the Alibaba SecurityGuard SDK's entry (a native security library outside this project, not loadable
 * here): the initializer keeps its listeners; getInstance fails with SecException, as the SDK does when its native
 * library cannot be loaded.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;

public class SecurityGuardManager {
    private static final IInitializeComponent INITIALIZER = new IInitializeComponent();

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        throw new SecException("SecurityGuard native library not available");
    }
}
