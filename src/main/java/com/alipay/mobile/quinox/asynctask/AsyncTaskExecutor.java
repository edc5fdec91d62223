/*
 * Process-wide singleton that runs each submitted task on a pool thread renamed to the task's name
 * while the task runs.
 */
package com.alipay.mobile.quinox.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池，任务运行时线程名为任务名
 */
public final class AsyncTaskExecutor {
    private static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

    /**
     * Core size 0 with a SynchronousQueue means nothing waits in a queue. A task goes to an idle
     * thread or starts a new one, with no upper limit, and idle threads end after 30 seconds.
     */
    private final ExecutorService mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "AsyncTaskExecutor");
                // Daemon threads do not keep the JVM alive on their own.
                t.setDaemon(true);
                return t;
            });

    public static AsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable task, final String name) {
        mExecutor.execute(() -> {
            Thread thread = Thread.currentThread();
            // The previous name is saved so that a reused thread does not keep the last task's
            // name.
            String old = thread.getName();
            thread.setName(name);
            try {
                task.run();
            } finally {
                thread.setName(old);
            }
        });
    }
}
