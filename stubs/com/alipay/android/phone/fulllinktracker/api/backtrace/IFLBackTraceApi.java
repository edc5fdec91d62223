/*
 * Stand-in for the full-link tracker SDK's back-trace API (an analytics service outside this project): only the
 * calls the LBS full-link wrapper makes.
 */
package com.alipay.android.phone.fulllinktracker.api.backtrace;

public interface IFLBackTraceApi {
    Runnable wrapperRunnable(Runnable runnable);

    Object createBackTrace(String pageId, String name);

    void deployTraceData(Object backTrace);
}
