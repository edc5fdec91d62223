/*
 * Stand-in for the mPaaS framework host's agent (the framework itself is not part of this project).
 * App.onCreate binds it to the Application and starts the host; it hands out that context and the service registry.
 */
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.mpaas.privacypermission.PermissionGate;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    // Told on the main thread whether it waits for the host's start: false once the start is done (nothing
    // here blocks the main thread for it, so true is never sent).
    private static final List<Observer> sWaitInitObservers = new CopyOnWriteArrayList<>();
    private final List<Runnable> mAfterStart = new ArrayList<>();
    private boolean mStartDone;

    private Application mApplication;
    private MicroApplicationContext mMicroApplicationContext;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Binds the host to the Application; called once from App.onCreate. */
    public void init(Application application) {
        mApplication = application;
        mMicroApplicationContext = new MicroApplicationContext(application);
        application.registerActivityLifecycleCallbacks(new ActivityHelper());
        mStartDone = false;
        mAfterStart.clear();
        // The host's start runs on its own thread; the privacy gate holds it until the user answers.
        new Thread(() -> {
            if (PermissionGate.getInstance() != null) {
                PermissionGate.getInstance().waitForUserConform(application, mMicroApplicationContext);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                mStartDone = true;
                for (Observer observer : sWaitInitObservers) {
                    observer.update(null, false);
                }
                for (Runnable task : mAfterStart) {
                    task.run();
                }
                mAfterStart.clear();
            });
        }, "host-start").start();
    }

    /** Runs the task on the main thread once the host's start is done (at once when it is); main thread only. */
    public void runAfterStart(Runnable task) {
        if (mStartDone) {
            task.run();
        } else {
            mAfterStart.add(task);
        }
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public static void addWaitInitObserver(Observer observer) {
        sWaitInitObservers.add(observer);
    }
}
