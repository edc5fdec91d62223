/*
 * Gives monitoring code one shared Handler whose messages run on a single background
 * HandlerThread, started when the class is first loaded, so every caller of getHandler posts to
 * the same queue.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 监控异步线程
 */
public final class MonitorHandlerHolder {

    private static LoopThread loopThread = new LoopThread("quinox-jerk-loop");

    private static final class LoopThread {
        private Handler handler = null;

        public LoopThread(String threadName) {
            HandlerThread ioThread = new HandlerThread("Monitor-" + threadName);
            ioThread.start();
            // getLooper() is called only after start(), and it waits until the thread's looper
            // exists, so the Handler is always bound to a live looper.
            this.handler = new Handler(ioThread.getLooper());
        }

        public final Handler getHandler() {
            return handler;
        }
    }

    public static Handler getHandler() {
        return loopThread.getHandler();
    }
}
