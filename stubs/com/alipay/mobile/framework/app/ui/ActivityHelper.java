/*
 * Stand-in for the mPaaS framework's activity tracker (the framework host is not part of this project): counts started
 * activities (the host registers one on each Application it is bound to), so the app runs in the background when none
 * is started; sends the local broadcast ACTIVITY_RESUME when the first activity resumes.
 */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityHelper sCurrent;
    private final AtomicInteger mStarted = new AtomicInteger();
    private boolean mResumed;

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
        if (!mResumed) {
            mResumed = true;
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.alipay.mobile.framework.ACTIVITY_RESUME"));
        }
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
