/*
 * Turns hidden-mark add and read requests into HiddenMarkAddTask and HiddenMarkReadTask objects
 * and queues them on one OperPipeLine, so results reach the listeners asynchronously from the
 * pipeline thread. The pipeline is created in onCreate and shut down and dropped in onDestroy; a
 * request made outside that window is skipped with no listener callback.
 */
package com.alipay.mobile.beehive.imagebase.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.base.OperPipeLine;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkAddTask;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkReadTask;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

/**
 * 图片处理服务具体实现
 *      
 */
public class BeeImageServiceImpl extends BeeImageService
{

    private static final String TAG = "BeeImageServiceImpl";

    /**
     * Null before onCreate and after onDestroy; every request shares this one pipeline, so work is
     * serialized.
     */
    private OperPipeLine mOperPipeline;

    @Override
    public void addHiddenMark(Context context, Bitmap bitmap, byte[] token, byte[] config, IAddMarkListener listener, Bundle params) {

        // Token and config go through setters; a null token or config makes the task fail isValid
        // and be dropped at submit.
        HiddenMarkAddTask addTask = new HiddenMarkAddTask(context, bitmap, listener);
        addTask.setConfig(config);
        addTask.setToken(token);

        if (null != mOperPipeline) {
            mOperPipeline.submit(addTask);
        }
    }

    @Override
    public void readHiddenMark(Context context, Bitmap bitmap, byte[] config, IReadMarkListener listener, Bundle params) {

        HiddenMarkReadTask readTask = new HiddenMarkReadTask(context, bitmap, listener);
        readTask.setConfig(config);

        if (null != mOperPipeline) {
            mOperPipeline.submit(readTask);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        LogUtils.d(TAG, "onCreate");

        // The null check keeps a repeated onCreate from starting a second pipeline thread.
        if (null == mOperPipeline) {
            mOperPipeline = new OperPipeLine();
        }
    }

    @Override
    protected void onDestroy(Bundle bundle) {

        LogUtils.d(TAG, "onDestroy");

        if (null != mOperPipeline) {
            mOperPipeline.quit();
            mOperPipeline = null;
        }
    }
}
