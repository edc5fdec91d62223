/*
 * Returns the application context from the launcher agent singleton, looked up again on every
 * call.
 */
package com.alipay.mobile.quinox.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 应用的 Context：取宿主绑定的 Application
 */
public final class ContextHolder {

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
