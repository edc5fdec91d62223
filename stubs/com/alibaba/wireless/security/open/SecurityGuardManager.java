/*
 * Stand-in for the SecurityGuard SDK's entry (SecurityGuard is a native Alibaba SDK, not available here):
 * hands out the components this program uses, here only the hidden-mark component.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager sInstance;

    public static synchronized SecurityGuardManager getInstance(Context context) {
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
