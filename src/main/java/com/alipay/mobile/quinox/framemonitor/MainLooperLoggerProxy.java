/*
 * Reaches a main-looper logger class by reflection and forwards Printer registration and removal
 * to its singleton. The constructor resolves the instance and both methods together. If any lookup
 * fails, all three fields stay null and addLogger and removeLogger do nothing.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.util.Printer;

import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.reflect.Method;

final class MainLooperLoggerProxy {
    private final Object instance;
    private final Method addMessageLoggingMethod;
    private final Method removeMessageLoggingMethod;

    /**
     * Lookup failures, including the class being absent, are logged and leave every field null, so
     * callers need no checks of their own.
     */
    MainLooperLoggerProxy() {
        Object instance1 = null;
        Method addMessageLoggingMethod1 = null;
        Method removeMessageLoggingMethod1 = null;
        try {
            Class<?> mainLooperLoggerClass = Class.forName("com.alipay.android.phone.mobilesdk.apm.base.MainLooperLogger");
            instance1 = ReflectUtil.invokeMethod(mainLooperLoggerClass, "getInstance");
            addMessageLoggingMethod1 = ReflectUtil.getMethod(mainLooperLoggerClass, "addMessageLogging", Printer.class);
            removeMessageLoggingMethod1 = ReflectUtil.getMethod(mainLooperLoggerClass, "removeMessageLogging", Printer.class);
        } catch (Throwable e) {
            TraceLogger.e("MainLooperLoggerProxy", "fail get MainLooperLogger", e);
        }
        // Fields are set only when all three lookups succeeded, so the proxy is either fully
        // usable or fully inert.
        if (instance1 != null
                && addMessageLoggingMethod1 != null
                && removeMessageLoggingMethod1 != null) {
            instance = instance1;
            addMessageLoggingMethod = addMessageLoggingMethod1;
            removeMessageLoggingMethod = removeMessageLoggingMethod1;
        } else {
            instance = null;
            addMessageLoggingMethod = null;
            removeMessageLoggingMethod = null;
        }
    }

    /**
     * Registers the printer with the singleton; an invoke failure is logged and not rethrown.
     */
    final void addLogger(Printer logger) {
        if (instance != null && addMessageLoggingMethod != null) {
            try {
                addMessageLoggingMethod.invoke(instance, logger);
            } catch (Throwable e) {
                TraceLogger.e("MainLooperLoggerProxy", "fail addMessageLogging " + logger, e);
            }

            TraceLogger.d("MainLooperLoggerProxy", "addMessageLogging() called with: logger = [" + logger + "]");
        }
    }

    /**
     * Counterpart of addLogger; JerkMonitor.stop() calls it and continues its cleanup afterwards,
     * which works because a failure here is logged rather than thrown.
     */
    final void removeLogger(Printer logger) {
        if (instance != null && removeMessageLoggingMethod != null) {
            try {
                removeMessageLoggingMethod.invoke(instance, logger);
            } catch (Throwable e) {
                TraceLogger.e("MainLooperLoggerProxy", "fail addMessageLogging " + logger, e);
            }

            TraceLogger.d("MainLooperLoggerProxy", "removeMessageLogging() called with: logger = [" + logger + "]");
        }
    }
}
