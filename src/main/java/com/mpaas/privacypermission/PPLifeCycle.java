/*
 * Tracks activity lifecycles for a privacy-consent gate. It weakly records every created activity
 * and counts started activities to tell foreground from background. On the entry activity it shows
 * the terms-of-service dialog when CommonbizPrivacyUtil asks for it, first waiting on
 * PermissionGate's pre-init latch in a background task and then posting to the UI thread. The
 * dialog result counts down PermissionGate's permission-gate latch; agreement is stored and
 * broadcast through PermissionGate. If the dialog was shown and the app reaches the background
 * without agreement, exitApp finishes every tracked activity and runs the kill routines.
 */
package com.mpaas.privacypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.app.ui.ActivityResponsable;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * PermissionGate ActivityLifecycleCallbacks.
 * 1. show TOS if needed;
 * 2. kill self if needed;
 * 3. kill self/host when exit.
 */
public class PPLifeCycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Initial status, before any Activity is resumed.
     */
    static final int STATUS_STARTUP = 0;
    /**
     * Activity.onStop with no started Activity left
     */
    static final int STATUS_BACKGROUND = 1;
    /**
     * Activity.onResume
     */
    static final int STATUS_FOREGROUND = 2;


    private static final String TAG = "PermissionGateLifeCycle";
    /**
     * Every access synchronizes on the list itself; weak references keep it from holding
     * activities alive, and cleared entries are pruned in onActivityDestroyed.
     */
    private static final List<WeakReference<Activity>> sWeakActivities = new ArrayList<>();

    /**
     * The entry list of the application.
     */
    static final HashSet<String> ENTRY_ACTIVITY_NAMES = new HashSet<>(2);

    static {
        // quinox host activity
        ENTRY_ACTIVITY_NAMES.add("com.alipay.mobile.quinox.LauncherActivity");
    }

    /**
     * Moves to STATUS_FOREGROUND on any resume and to STATUS_BACKGROUND only when the started
     * count reaches zero; it stays STATUS_STARTUP until the first resume.
     */
    private int mStatus = STATUS_STARTUP;
    /**
     * Started minus stopped activities, e.g. A started (1), B started (2), A stopped (1), B
     * stopped (0) means background; it has no lock and relies on lifecycle callbacks arriving on
     * the main thread.
     */
    private int mActiveActivityCount = 0;

    /**
     * Set only when the entry activity showed the dialog, and consumed at the next transition to
     * background, so the consent check runs at most once per dialog shown.
     */
    private KillSelfOnBackground mKillSelfOnBackground = null;

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        final String activityName = activity.getClass().getName();

        TraceLogger.d(TAG, "onActivityCreated(" + activityName + ")");

        synchronized (sWeakActivities) {
            sWeakActivities.add(new WeakReference<Activity>(activity));
        }

        if (activity instanceof ActivityResponsable) {
            // Any ActivityResponsable activity opens the permission-gate latch so
            // waitForUserConform stops blocking; the latch starts at one, so later countDown calls
            // change nothing.
            PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
            TraceLogger.i(TAG, "0.mPermissionGate.countDown()");
        } else if (ENTRY_ACTIVITY_NAMES.contains(activityName)) {
            // 入口Activity：需要时弹出隐私协议，未同意则在退到后台时退出
            if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(activity)) {
                TraceLogger.d(TAG, "onCreated, show TOS dialog");
                showTermOfServiceDialog(activity);

                // Holds the application context rather than the activity, so the pending check
                // does not keep the entry activity alive.
                mKillSelfOnBackground = new KillSelfOnBackground(activity.getApplicationContext());
            }
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getClass().getName();
        ++mActiveActivityCount;
        TraceLogger.v(TAG, "onActivityStarted(" + activityName +
                ") mActiveActivityCount=" + mActiveActivityCount);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivityResumed(" + activityName + ")");
        mStatus = STATUS_FOREGROUND;
        TraceLogger.v(TAG, "mStatus = STATUS_FOREGROUND(" + STATUS_FOREGROUND + ")");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        TraceLogger.v(TAG, "onActivityPaused(" + activity.getClass().getName() + ")");
    }


    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getClass().getName();
        --mActiveActivityCount;
        // Only the last started activity stopping counts as background; switching between this
        // app's activities normally starts the next before stopping the previous, keeping the
        // count above zero.
        if (mActiveActivityCount == 0) {
            mStatus = STATUS_BACKGROUND;
            TraceLogger.v(TAG, "mStatus = STATUS_BACKGROUND(" + STATUS_BACKGROUND + ")");
            if (null != mKillSelfOnBackground) {
                mKillSelfOnBackground.killSelfIfNeeded(activity);
                // Cleared after one check, so later trips to the background do not exit even if
                // consent is still missing.
                mKillSelfOnBackground = null;
            }
        }

        TraceLogger.v(TAG, "onActivityStopped(" + activityName + ")" +
                ", mActiveActivityCount=" + mActiveActivityCount +
                ", mStatus=" + mStatus);

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        TraceLogger.v(TAG, "onActivitySaveInstanceState(" + activity.getClass().getName() + ")");
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        TraceLogger.d(TAG, "onActivityDestroyed(" + activity.getClass().getName() + ")");
        synchronized (sWeakActivities) {
            Iterator<WeakReference<Activity>> i = sWeakActivities.iterator();
            Activity _a;
            while (i.hasNext()) {
                // One pass drops both the destroyed activity and any entries whose activity was
                // already collected.
                if ((_a = i.next().get()) == null || _a == activity) {
                    i.remove();
                }
            }
        }
    }

    private static class KillSelfOnBackground {
        private final Context mContext;

        KillSelfOnBackground(Context activity) {
            this.mContext = activity;
        }

        void killSelfIfNeeded(Activity activity) {

            // Agreement stored by the dialog callback lets the app stay; otherwise it is torn down
            // through exitApp.
            if (PrivacyUtil.isUserAgreed(mContext)) {
                TraceLogger.d(TAG, "agreed terms of service, ok");
                return;
            }
            TraceLogger.d(TAG, "kill self on background");
            exitApp(activity);

        }
    }

    /**
     * With the pre-init latch already at zero the dialog is shown right away on the calling
     * thread; otherwise a background task waits, holding only a weak reference so the activity can
     * still be collected meanwhile.
     */
    private void showTermOfServiceDialog(Activity activity) {
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final CountDownLatch preInitCountDownLatch = PermissionGate.getInstance().getPreInitCountDownLatch();
        long lCount = preInitCountDownLatch.getCount();
        if (0 == lCount) {
            TraceLogger.d(TAG, "preInitCountDownLatch is 0, show TOS directly");
            showTermsOfServiceImpl(activity);
        } else {
            TraceLogger.d(TAG, "preInitCountDownLatch > 0, wait to show TOS");

            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TraceLogger.i(TAG, "tos.mPreInit.await() start.");
                        // Blocks the executor thread until PermissionGate.waitForUserConform
                        // counts down the pre-init latch.
                        preInitCountDownLatch.await();
                        TraceLogger.i(TAG, "tos.mPreInit.await() end.");

                        final Activity _a = weakReference.get();
                        if (_a != null) {
                            _a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the dialog if the activity began finishing while the
                                    // task was waiting.
                                    if (!_a.isFinishing()) {
                                        showTermsOfServiceImpl(_a);
                                    }
                                }
                            });
                        } else {
                            TraceLogger.e(TAG, "activity recycled ?");
                        }
                    } catch (Throwable cause) {
                        TraceLogger.e(TAG, "fail wait pre init latch", cause);
                    }
                }
            }, "showTermsOfService");

        }

    }


    /**
     * 弹 启动协议弹窗
     */
    private void showTermsOfServiceImpl(Activity activity) {
        TraceLogger.d(TAG, "showTermsOfServiceImpl: " + activity);

        // Turns off both StartupSafeguard pending flags while the dialog is up; waitForUserConform
        // sets them back to true once the permission-gate latch opens.
        StartupSafeguard.getInstance().setStartupPending(false);
        StartupSafeguard.getInstance().setInternalPreparePending(false);

        PrivacyUtil.getPrivacyListener().showPrivacy(activity, new PrivacyResultCallback() {
            @Override
            public void onResult(boolean result) {
                TraceLogger.d(TAG, "onResult: agreed TOS = " + result);
                // Counts down whatever the answer, so a refusal also unblocks waitForUserConform
                // and the background check then handles the missing consent.
                PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
                if (result) {
                    PrivacyUtil.setAgreed(ContextHolder.getContext(), true);

                    PermissionGate.getInstance().notifyPrivacyAgreed();
                }
            }
        });
    }

    /**
     * Finishes every activity still referenced, then empties the list so the same activities are
     * not finished twice.
     */
    public static void exit() {
        synchronized (sWeakActivities) {
            for (WeakReference<Activity> wa : sWeakActivities) {
                final Activity _a;
                if ((_a = wa.get()) != null) {
                    TraceLogger.e(TAG, _a + ".finish()");
                    _a.finish();
                }
            }
            sWeakActivities.clear();

        }
    }

    static void exitApp(Activity activity) {
        TraceLogger.i(TAG, "exitApp", new Throwable("stack"));


        // The task is sent to the back and given 500 ms before activities are finished and the
        // process is killed; an interrupt only cuts the wait short and is logged.
        activity.moveTaskToBack(true);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.d(
                    TAG,
                    "InterruptedException = "
                            + e.getMessage());
            Log.e(TAG, "stack", e);
        }

        PPLifeCycle.exit();

        // 强杀自己
        try {
            // Both kill calls share one try, so a Throwable from the first skips the second and is
            // only logged.
            CleanUtil.killSelfNoRestart(activity);
            CleanUtil.killSelf();
        } catch (Throwable cause) {
            TraceLogger.e(TAG, "fail suicide", cause);
        }
    }
}
