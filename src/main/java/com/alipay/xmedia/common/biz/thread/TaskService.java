/*
 * Enum singleton that owns one cached thread pool, shared by all xmedia callers through INS; the
 * pool creates threads on demand and reuses idle ones.
 */
package com.alipay.xmedia.common.biz.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * xmedia 线程池
 */
public enum TaskService {
    INS;

    private final ExecutorService mCommonExecutor = Executors.newCachedThreadPool();

    public ExecutorService commonExecutor() {
        return mCommonExecutor;
    }
}
