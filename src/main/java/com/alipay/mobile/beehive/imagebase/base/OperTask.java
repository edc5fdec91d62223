/*
 * Base for pipeline operations. It holds the context and leaves running and validity checks to
 * subclasses.
 */
package com.alipay.mobile.beehive.imagebase.base;

import android.content.Context;

/**
 * 在操作管道中执行的任务
 */
public abstract class OperTask {
    protected Context mContext;

    public OperTask(Context context) {
        this.mContext = context;
    }

    public abstract void run();

    public abstract boolean isValid();
}
