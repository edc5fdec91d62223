/*
 * Runs submitted OperTask jobs one at a time on its own background HandlerThread. submit wraps a
 * valid task in an OPER_RUN message, and the handler callback casts it back, runs it and logs the
 * elapsed milliseconds. Tasks run in the order submitted, each holding up those queued behind it,
 * and listener callbacks fire on this thread rather than the caller's.
 */
package com.alipay.mobile.beehive.imagebase.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.mobile.beehive.imagebase.utils.LogUtils;
import com.alipay.mobile.framework.handler.PausableHandler;

/**
 * 操作任务管道，所有的操作在此执行
 *      
 */
public class OperPipeLine
{

    private static final String TAG = "OperPipeLine";

    private static final int OPER_RUN = 1000;

    private HandlerThread mRunnableThread;

    private Handler mHandler;

    public OperPipeLine()
    {
        mRunnableThread = new HandlerThread("oper-pipeline");
        mRunnableThread.start();

        // The handler is bound to the new thread's looper, which is only available after start(),
        // so the thread must be started first.
        mHandler = new PausableHandler(mRunnableThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == OPER_RUN && msg.obj != null && msg.obj instanceof OperTask) {

                    OperTask task = (OperTask) msg.obj;

                    LogUtils.d(TAG, "run, task=" + task);

                    long start = System.currentTimeMillis();

                    task.run();

                    long end = System.currentTimeMillis();

                    LogUtils.d(TAG, "run, task finished, taskes " + (end - start) + " ms");

                }

                return true;
            }
        });
    }

    public void submit(OperTask task) {

        // A task rejected here is only logged; its listener is never called.
        if (task == null || !task.isValid()) {
            LogUtils.e(TAG, "submit, task is null or invalid, task=" + task);
            return;
        }

        // send message to handler
        Message msg = mHandler.obtainMessage();
        msg.what = OPER_RUN;
        msg.obj = task;
        mHandler.sendMessage(msg);
    }

    public void quit() {

        if (null != mHandler) {
            // Pending tasks are discarded before the looper stops; a task already running still
            // finishes.
            mHandler.removeMessages(OPER_RUN);
        }

        if (null != mRunnableThread) {
            mRunnableThread.quit();
        }
    }

}
