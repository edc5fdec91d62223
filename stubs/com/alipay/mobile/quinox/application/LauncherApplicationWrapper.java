/*
 * Stand-in for the quinox host's LauncherApplicationWrapper (the mPaaS framework host is not part of this tree). Only
 * what JerkWatchdog calls: a handler on the main looper.
 */
package com.alipay.mobile.quinox.application;

import android.os.Handler;
import android.os.Looper;

public final class LauncherApplicationWrapper {
    private static final LauncherApplicationWrapper INSTANCE = new LauncherApplicationWrapper();

    public static LauncherApplicationWrapper getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
