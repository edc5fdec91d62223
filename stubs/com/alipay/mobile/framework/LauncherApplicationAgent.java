/*
 * Stand-in for the mPaaS framework host's agent (the framework itself is not part of this project).
 * App.onCreate binds it to the Application; it hands out that context and the service registry.
 */
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.framework.app.ui.ActivityHelper;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    // The host here starts synchronously in App.onCreate, so no thread ever waits for its init and these
    // observers are kept without being notified.
    private static final List<Observer> sWaitInitObservers = new CopyOnWriteArrayList<>();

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
