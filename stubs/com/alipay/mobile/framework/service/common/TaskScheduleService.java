/*
 * Stand-in for the mPaaS framework's task scheduling service (the framework host is not part of this project): one real
 * thread pool per schedule type.
 */
package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskScheduleService {
    public enum ScheduleType {
        NORMAL, URGENT
    }

    private final Map<ScheduleType, ThreadPoolExecutor> mExecutors = new EnumMap<>(ScheduleType.class);

    public synchronized ThreadPoolExecutor acquireExecutor(final ScheduleType type) {
        ThreadPoolExecutor executor = mExecutors.get(type);
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "TaskSchedule-" + type + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            executor.allowCoreThreadTimeOut(true);
            mExecutors.put(type, executor);
        }
        return executor;
    }
}
