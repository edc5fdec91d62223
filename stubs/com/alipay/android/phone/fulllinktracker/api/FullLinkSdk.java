/*
 * Stand-in for the full-link tracker SDK's entry (an analytics service outside this project, whose SDK is not
 * here): wrapped runnables run as they are, logged exceptions and deployed back traces are kept in memory, and the
 * driver knows no page (the tracker's page tracking is not here).
 */
package com.alipay.android.phone.fulllinktracker.api;

import com.alipay.android.phone.fulllinktracker.api.backtrace.IFLBackTraceApi;
import com.alipay.android.phone.fulllinktracker.api.data.FLException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FullLinkSdk {
    public static final List<Object> sRecords = new CopyOnWriteArrayList<>();

    private static final IFLBackTraceApi BACK_TRACE = new IFLBackTraceApi() {
        @Override
        public Runnable wrapperRunnable(Runnable runnable) {
            return runnable;
        }

        @Override
        public Object createBackTrace(String pageId, String name) {
            return pageId + "/" + name;
        }

        @Override
        public void deployTraceData(Object backTrace) {
            sRecords.add(backTrace);
        }
    };

    public static IFLBackTraceApi getBackTraceApi() {
        return BACK_TRACE;
    }

    public static Api getApi() {
        return new Api();
    }

    public static Driver getDriverApi() {
        return new Driver();
    }

    public static class Api {
        public void logException(FLException exception) {
            sRecords.add(exception);
        }
    }

    public static class Driver {
        public String getCurrentPageId() {
            return null;
        }
    }
}
