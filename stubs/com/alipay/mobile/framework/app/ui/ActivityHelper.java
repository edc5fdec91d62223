/*
 * Stand-in for the mPaaS framework's activity tracker: counts started activities (the host
 * registers one on each Application it is bound to), so the app runs in the background when none is started.
 */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityHelper sCurrent;
    private final AtomicInteger mStarted = new AtomicInteger();

    public ActivityHelper() {
        sCurrent = this;
    }

    public static boolean isBackgroundRunning() {
        ActivityHelper current = sCurrent;
        return current == null || current.mStarted.get() <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted.incrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted.decrementAndGet();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
