/*
 * Coordinates the startup wait for privacy consent. createInstance builds a single instance only
 * when PrivacyUtil.NEW_PRIVACY is set, registers PPLifeCycle and subscribes to the launcher's
 * wait-init notifications. waitForUserConform opens the pre-init latch so the dialog can appear,
 * then blocks its thread on the permission-gate latch until the dialog result, an
 * ActivityResponsable activity or update() releases it. update() watches for the main thread
 * waiting on initialization, opens the gate then and reports a deadlock if a thread is still
 * waiting for consent. Callbacks registered before agreement run once on a new thread after the
 * user agrees.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.FrameworkMonitor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PermissionGate
 * 1. Application.ActivityLifecycleCallbacks to show TOS on boot Activity or kill-self on background;
 * 2. Observer to detect deadlock.
 */
public class PermissionGate implements Observer {
    public static final String TAG = "PermissionGate";

    /**
     * Null until createInstance runs with NEW_PRIVACY set; getInstance returns this field as is.
     */
    private static PermissionGate sInstance;
    /**
     * Set in waitForUserConform; notifyPrivacyAgreed and reportPermissionDeadlock read it, so they
     * need that call to have happened first.
     */
    private MicroApplicationContext mMicroApplicationContext;
    /**
     * Both latches start at one and are never replaced, so a single countDown opens each one for
     * the rest of the process.
     */
    private CountDownLatch mPreInit = new CountDownLatch(1);
    private CountDownLatch mPermissionGate = new CountDownLatch(1);
    /**
     * True only while a thread is blocked in waitForUserConform on the permission-gate latch; read
     * by update() and shouldWaitForUserConfirm.
     */
    private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);
    /**
     * Mirrors the Boolean last passed to update() on the main thread.
     */
    private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);

    private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks = new CopyOnWriteArraySet<>();
    private final PPLifeCycle mPermissionGateActivityLifeCycle;

    private PermissionGate(Application application) {
        mPermissionGateActivityLifeCycle = new PPLifeCycle();
        application.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);
    }

    public PPLifeCycle getPermissionGateActivityLifeCycle() {
        return mPermissionGateActivityLifeCycle;
    }

    public CountDownLatch getPreInitCountDownLatch() {
        return mPreInit;
    }

    public CountDownLatch getPermissionGateCountDownLatch() {
        return mPermissionGate;
    }

    public static void createInstance(Application app) {
        if (!PrivacyUtil.NEW_PRIVACY) {
            return;
        }

        // A second call is ignored, so only the first Application's callbacks are registered.
        if (sInstance != null) {
            return;
        }

        sInstance = new PermissionGate(app);
        try {
            // A failed subscription is only logged; the gate still works but update() will not be
            // called to break a main-thread wait.
            LauncherApplicationAgent.addWaitInitObserver(sInstance);
        } catch (Throwable cause) {
            TraceLogger.w(TAG, "addWaitInitObserver fail:" + cause);
        }
    }

    public static PermissionGate getInstance() {
        return sInstance;
    }


    public void registerPrivacyCallback(PrivacyCallback cb) {
        TraceLogger.d(TAG, "registerPrivacyCallback: " + cb);
        if (cb != null) {
            mPrivacyCallbacks.add(cb);
        }
    }

    public void unregisterPrivacyCallback(PrivacyCallback cb) {
        TraceLogger.d(TAG, "unregisterPrivacyCallback: " + cb);

        if (cb != null) {
            mPrivacyCallbacks.remove(cb);
        }
    }

    void notifyPrivacyAgreed() {
        TraceLogger.d(TAG, "notifyPrivacyAgreed() called");

        if (mPrivacyCallbacks.isEmpty()) {
            return;
        }

        // Snapshot then clear, so each registered callback fires once; one registered later waits
        // for the next agreement notification, and the set keeps one copy of a duplicate.
        final PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[0]);
        mPrivacyCallbacks.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // DeviceInfo is created and refreshed on the new thread before any callback runs,
                // using the context saved by waitForUserConform.
                DeviceInfo.createInstance(mMicroApplicationContext.getApplicationContext());
                DeviceInfo.getInstance().refreashUtDid();
                for (PrivacyCallback c : callbacks) {
                    TraceLogger.d(TAG, "onTermsOfUseAgreed: " + c);
                    c.onTermsOfUseAgreed();
                }
            }
        }, "onTermsOfUseAgreed-callback").start();

    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public void waitForUserConform(Context context, MicroApplicationContext microApplicationContext) {
        final boolean user_confirm;
        mMicroApplicationContext = microApplicationContext;
        // Opening the pre-init latch before this thread may block lets a dialog task waiting in
        // PPLifeCycle proceed.
        mPreInit.countDown();
        TraceLogger.i(TAG, "waitForUserConform() start. mPreInit.countDown()");

        user_confirm = shouldWaitForUserConfirm(context, Caller.WAIT_FOR_USER_CONFIRM);

        TraceLogger.w(TAG, "waitForUserConform()." +
                "shouldWaitForUserConfirm:" + user_confirm
                + ", mIsWaitingInitOnMainThread:" + mIsWaitingInitOnMainThread
        );

        if (user_confirm) {
            // If update() already saw the main thread waiting for init, this reports a deadlock
            // and returns without waiting on the gate.
            if (mIsWaitingInitOnMainThread.get()) {
                reportPermissionDeadlock();
            } else {
                final long l = mPermissionGate.getCount();
                TraceLogger.i(TAG, "mPermissionGate.await() start:" + l);
                try {
                    misWaitingUserConform.set(true);
                    mPermissionGate.await();
                    misWaitingUserConform.set(false);

                    TraceLogger.i(TAG, "recover StartupPending and InternalPreparePending monitor");
                    // The pending monitors are restored only after await returns normally; an
                    // exception skips this and is just logged.
                    StartupSafeguard.getInstance().setStartupPending(true);
                    StartupSafeguard.getInstance().setInternalPreparePending(true);
                } catch (Exception e) {
                    TraceLogger.w(TAG, e);
                } finally {
                    TraceLogger.i(TAG, "mPermissionGate.await() end");
                }
            }

        }

        TraceLogger.w(TAG, "waitForUserConform() end.");
    }

    /**
     * Decision order: QUINOX with NEW_PRIVACY off gives false; a needed dialog gives true; QUINOX
     * otherwise false; other callers also get true while a thread waits on the gate, e.g. caller 2
     * with no dialog needed but misWaitingUserConform true returns true.
     */
    public boolean shouldWaitForUserConfirm(Context context, int caller) {
        TraceLogger.d(TAG, "shouldWaitForUserConfirm: context=" + context +
                ", caller=" + caller
        );

        if (caller == Caller.QUINOX && !PrivacyUtil.NEW_PRIVACY) {
            return false;
        }
        if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
            TraceLogger.d(TAG, "should show TOS dialog");
            // 正常的隐私授权流程
            return true;
        }

        if (caller == Caller.QUINOX) {
            return false;
        } else if (misWaitingUserConform.get()) {
            TraceLogger.d(TAG, "misWaitingUserConform is true");
            return true;
        }
        // 无需等待，直接放行
        return false;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Acts only when invoked on the main thread; calls from other threads are ignored, and arg
        // must be a Boolean.
        if (Looper.getMainLooper() != null) {
            Thread mainThread = Looper.getMainLooper().getThread();
            if (mainThread == Thread.currentThread()) {
                mIsWaitingInitOnMainThread.set((Boolean) arg);
                if ((Boolean) arg) {
                    TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread" +
                                    "=" + mIsWaitingInitOnMainThread,
                            new Throwable("stack"));
                } else {
                    TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread" +
                            "=" + mIsWaitingInitOnMainThread);
                }
                if (mIsWaitingInitOnMainThread.get()) {
                    // 主线程等待初始化时 释放 mPermissionGateCountDownLatch
                    if (getPermissionGateCountDownLatch().getCount() != 0) {
                        TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch, misWaitingUserConform=" + misWaitingUserConform);
                        getPermissionGateCountDownLatch().countDown();
                    }
                    if (misWaitingUserConform.get()) {
                        reportPermissionDeadlock();
                    }
                }
            }
        }
    }

    private void reportPermissionDeadlock() {
        try {
            Map<String, String> map = new HashMap<>();

            Throwable s = new Throwable("reportPermissionDeadlock, isWaitingUserConform:"
                    + misWaitingUserConform.toString());
            // Uses the main thread's stack, not the reporting thread's, so the report shows where
            // the main thread is stuck.
            s.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
            map.put("StackTrace", Log.getStackTraceString(s));
            TraceLogger.e(TAG, s);
            FrameworkMonitor.getInstance(mMicroApplicationContext.getApplicationContext())
                    .mtBizReport(TAG, misWaitingUserConform.toString(), map);
        } catch (Throwable cause) {
            TraceLogger.e(TAG, cause);
        }
    }


    /**
     * Values for the caller argument of shouldWaitForUserConfirm.
     */
    public @interface Caller {
        int QUINOX = 1;
        @SuppressWarnings("unused")
        int LOGIN_GUIDE_HELPER = 2;
        /**
         * 等待用户同意隐私协议
         */
        int WAIT_FOR_USER_CONFIRM = 3;
    }

}
