/*
 * Schedules onTimeout on the monitor handler one second after start, unless stop cancels it first.
 * start and stop share one Runnable, so either can remove what the other posted.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.Handler;

import com.alipay.mobile.quinox.framemonitor.tool.MonitorHandlerHolder;

/**
 * 超时监测：start() 后 1000ms 内未 stop() 则在监控线程上回调 onTimeout()，只回调一次
 */
abstract class TimeoutWatcher {
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            onTimeout();
        }
    };

    abstract void onTimeout();

    public void start() {
        Handler bgHandler = MonitorHandlerHolder.getHandler();
        // Removing first makes a repeated start restart the one-second window instead of queuing a
        // second callback.
        bgHandler.removeCallbacks(timeoutTask);
        bgHandler.postDelayed(timeoutTask, 1000L);
    }

    public void stop() {
        // Once onTimeout has run, there is nothing left to remove.
        MonitorHandlerHolder.getHandler().removeCallbacks(timeoutTask);
    }
}
