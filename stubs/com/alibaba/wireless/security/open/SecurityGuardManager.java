/*
 * Stand-in for the SecurityGuard SDK's entry (SecurityGuard is a native Alibaba SDK, not available here):
 * hands out the components this program uses, here only the hidden-mark component, and the initializer, which keeps
 * the init listeners it is given.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;

public class SecurityGuardManager {
    private static final IInitializeComponent INITIALIZER = new IInitializeComponent();
    private static SecurityGuardManager sInstance;

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (sInstance == null) {
            sInstance = new SecurityGuardManager();
        }
        return sInstance;
    }

    public <T> T getInterface(Class<T> clazz) throws SecException {
        if (clazz == ISecurityMarkComponent.class) {
            return clazz.cast(new ISecurityMarkComponent.Lsb());
        }
        throw new SecException("no component " + clazz, 1001);
    }
}
