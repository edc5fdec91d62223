/*
 * A process-wide singleton that starts and stops a JerkMonitor. Both actions are gated by a
 * UI-entry launch check and by a boolean preference that is read once and then cached. Each public
 * call checks on the caller's thread and then performs the change on the main thread, so started,
 * monitor and resumeReceiver are changed only there. Starting also registers a local-broadcast
 * receiver for the activity-resume action. The first such broadcast stops monitoring and
 * unregisters the receiver.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.quinox.application.LauncherApplicationWrapper;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.alipay.mobile.quinox.utils.SystemUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 监测逻辑入口<br>
 */
public final class JerkWatchdog {

    private JerkMonitor monitor;
    private ResumeReceiver resumeReceiver = null;
    /**
     * Stays null until isEnabled runs with a non-null context, then is fixed for the life of the
     * process.
     */
    private Boolean enabled = null;
    /**
     * Read and written only inside main-thread runnables, so it serialises start and stop requests
     * that arrive from several threads.
     */
    private boolean started = false;

    public static JerkWatchdog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JerkWatchdog() {}

    /**
     * 开始卡顿监测
     *
     * @param context context
     */
    public final void start(final Context context) {
        TraceLogger.d("JerkHandler", "startJerkWatch() called with: context = [" + context + "]");
        // These checks run on the caller's thread, so a disabled or non-UI launch never posts any
        // work to the main handler.
        if (!SystemUtil.isUIEntryLaunch(context)) {
            TraceLogger.d("JerkHandler", "not ui entry");
            return;
        }

        if (!isEnabled(context)) {
            TraceLogger.d("JerkHandler", "startJerk: not enableJerkMonitor");
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (!isEnabled(context)) {
                    return;
                }

                // Guards against a second start. Two start calls posted before either runs would
                // otherwise start the monitor twice and register the receiver twice.
                if (started) {
                    TraceLogger.w("JerkHandler", "already started");
                    return;
                }

                if (monitor == null) {
                    monitor = new JerkMonitor();
                }
                monitor.start();

                // LocalBroadcastManager finds its singleton through getApplicationContext(), which
                // the wrapper answers with the Application itself.
                if (resumeReceiver == null) {
                    resumeReceiver = new ResumeReceiver();
                    IntentFilter filter = new IntentFilter("com.alipay.mobile.framework.ACTIVITY_RESUME");
                    LocalBroadcastManager.getInstance(AppContextWrapper.wrap(context)).registerReceiver(resumeReceiver, filter);
                }

                started = true;
            }
        });

    }

    /**
     * 停止卡顿监测
     *
     * @param context context
     */
    public final void stop(Context context) {
        TraceLogger.d("JerkHandler", "stopJerkWatch() called");
        if (!SystemUtil.isUIEntryLaunch(context)) {
            return;
        }
        // stop passes a null context, so if start never cached the flag, isEnabled returns false
        // and stop does nothing.
        if (!isEnabled(null)) {
            TraceLogger.d("JerkHandler", "stopJerk: not enableJerkMonitor");
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (!isEnabled(null)) {
                    return;
                }

                if (!started) {
                    TraceLogger.i("JerkHandler", "already stopped");
                    return;
                }

                // The monitor is cleared after it stops, so the next start builds a fresh
                // JerkMonitor.
                if (monitor != null) {
                    monitor.stop();
                    monitor = null;
                }

                if (resumeReceiver != null) {
                    // the instance already exists since start(), so no context is needed here
                    LocalBroadcastManager.getInstance(null).unregisterReceiver(resumeReceiver);
                    resumeReceiver = null;
                }

                started = false;
            }
        });
    }

    /**
     * Reads the enable_quinox_jerk_monitor preference, which defaults to false, only on the first
     * call that has a context. Later calls return the cached value, even if the preference changes
     * afterwards.
     */
    private boolean isEnabled(Context context) {
        if (enabled == null) {
            if (context == null) {
                return false;
            }
            enabled = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context)
                    .getBoolean("enable_quinox_jerk_monitor", false);
            TraceLogger.i("JerkHandler", "jerk monitor enabled = "+enabled);
        }
        return enabled;
    }

    /**
     * On the main thread the runnable runs inline, so its effect is immediate. From any other
     * thread it is posted, and the caller returns before the state has changed.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            LauncherApplicationWrapper.getInstance().getMainHandler().post(runnable);
        }
    }

    private static final class InstanceHolder {
        static final JerkWatchdog INSTANCE = new JerkWatchdog();
    }

    /**
     * On the activity-resume action it stops monitoring through the singleton and then unregisters
     * itself, so only the first resume after start has any effect.
     */
    private static final class ResumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            TraceLogger.i("JerkHandler", "received broadcast: " + action);
            if ("com.alipay.mobile.framework.ACTIVITY_RESUME".equals(action)) {
                getInstance().stop(context);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }

    static final class AppContextWrapper extends ContextWrapper {

        private Application application;

        /**
         * Follows getApplicationContext() until it reaches an Application. It throws
         * IllegalStateException if the chain reaches null or the given context is null.
         */
        static AppContextWrapper wrap(Context context) {
            Context targetContext = context;
            while (targetContext != null && !(targetContext instanceof Application)) {
                targetContext = targetContext.getApplicationContext();
            }
            if (targetContext == null) {
                throw new IllegalStateException("context is not application: " + context);
            }
            return new AppContextWrapper((Application) targetContext);
        }

        private AppContextWrapper(Application base) {
            super(base);
            this.application = base;
        }

        /**
         * Returns the Application directly, so code that asks the wrapper for its application
         * context reaches that same Application.
         */
        @Override
        public final Context getApplicationContext() {
            return application;
        }
    }

}
