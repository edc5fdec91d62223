/*
 * Reports a jerk when the inherited timeout fires. onTimeout passes the stored start time and the
 * current wall-clock time to the JerkMonitor given at construction, then logs how long that report
 * took.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.SystemClock;

import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 超时后通知卡顿事件
 */
public final class AnrMonitor extends TimeoutWatcher {

    private JerkMonitor monitor;
    long startTime=0;

    public AnrMonitor(JerkMonitor monitor){
        this.monitor=monitor;
        TraceLogger.d("JerkMonitor", "ANR timeout threshold: 1000");
    }

    @Override
    final void onTimeout() {
        TraceLogger.i("JerkMonitor", "timeout");

        if (monitor != null) {
            // notify start to collecting info
            long notifyStartTime = SystemClock.elapsedRealtime();
            monitor.reportJerk(startTime, System.currentTimeMillis());
            long notifyEndTime = SystemClock.elapsedRealtime();
            TraceLogger.d("JerkMonitor", "notifyBlockEvent cost time: " + (notifyEndTime - notifyStartTime));
        }
    }
}
