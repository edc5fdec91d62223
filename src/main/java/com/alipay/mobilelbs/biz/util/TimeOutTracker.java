/*
 * Runs a one-shot location timeout on a main-looper handler; if it fires first, it reports a
 * failure with code -1 to the listener through LBSUtil on the callback handler. A
 * first-caller-wins latch inside the runnable settles the race: whichever reaches hasExecuted
 * first, the timeout or hasTimeOutExecuted, fixes the outcome, and every later call gets the same
 * answer. Call start once, then call hasTimeOutExecuted when a location arrives; true means the
 * timeout has already reported a failure.
 */
package com.alipay.mobilelbs.biz.util;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnLBSLocationListener;

/**
 * 定位超时统计帮助类
 *
 */
public class TimeOutTracker {
    private final static String TAG = "TimeOutTracker";

    private String mBizType;
    private long mOverTime;
    private Handler mHandler;
    private TimeoutRunnable mTimeOutRunnable;


    public TimeOutTracker(OnLBSLocationListener locationListener, Handler callbackHandler, String bizType, long overTime) {
        // 超时定位,单位为毫秒
        this.mOverTime = overTime;
        this.mBizType = bizType;
        mHandler = new Handler(Looper.getMainLooper());
        mTimeOutRunnable = new TimeoutRunnable(locationListener, callbackHandler, bizType, overTime);
    }

    public void start() {
        LoggerFactory.getTraceLogger().info(TAG, "startTiming,bizType=" + mBizType + ",mOverTime=" + mOverTime);
        // A zero or negative overTime turns the timeout off: nothing is posted, and
        // hasTimeOutExecuted always returns false.
        if (mOverTime > 0) {
            mHandler.postDelayed(mTimeOutRunnable, mOverTime);
        }
    }

    public boolean hasTimeOutExecuted(String source) {
        LoggerFactory.getTraceLogger().info(TAG, "hasTimeOutExecuted,bizType=" + mBizType + ",mOverTime=" + mOverTime+ ",source=" + source);
        if (mOverTime > 0) {
            // 1 is returned only when the timeout claimed the latch first. When this call claims
            // it, the flag stays 0, so the pending timeout is removed, and if it runs anyway it
            // sees 0 and returns without reporting.
            if (mTimeOutRunnable.hasExecuted(source) == 1) {
                return true;
            } else {
                // 移除定时任务
                LoggerFactory.getTraceLogger().info(TAG, "hasTimeOutExecuted,bizType,removeCallback");
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
        }
        return false;
    }

    private static class TimeoutRunnable implements Runnable {

        public static final String TIMEOUT_FLAG = "timeout_flag";

        /**
         * Set by the first hasExecuted call. After that, mFlag records who got there first: 1 if
         * it was the timeout, 0 for any other source.
         */
        private boolean mExecuteFlag ;
        private int mFlag  = 0;
        private String mBizType;
        private long mOverTime;
        private OnLBSLocationListener mLocationListener;
        private Handler mOuterHandler;

        public TimeoutRunnable(OnLBSLocationListener locationListenerListener, Handler outerHandler, String bizType, long overTime) {
            this.mBizType = bizType;
            this.mOverTime = overTime;
            mLocationListener = locationListenerListener;
            mOuterHandler = outerHandler;
        }

        @Override
        public void run() {
            // 0 means another caller claimed the latch first, so no timeout failure is reported.
            if (hasExecuted(TIMEOUT_FLAG) == 0) {
                return;
            }
            LoggerFactory.getTraceLogger().info(TAG, "TimeoutRunnable,run,bizType=" + mBizType + " isTimeout, overTime=" + mOverTime);
            LBSUtil.onLocationFailed(mOuterHandler, mLocationListener, LBSUtil.initLBSLocationErrorResult(-1));
        }

        /**
         * Synchronized so the check and set happen as one step between the main-looper timeout and
         * any other caller.
         */
        public synchronized int hasExecuted(String source) {
            LoggerFactory.getTraceLogger().info(TAG, "TimeoutRunnable, hasExecuted,bizType="+mBizType+",executeFlag="+mExecuteFlag+",source="+source);
            if (mExecuteFlag) {
                LoggerFactory.getTraceLogger().info(TAG, "TimeoutRunnable, hasExecuted, executeFlag = true, mFlag="+mFlag);
                return mFlag;
            }
            // Only the timeout's own source sets 1; any other source, including null, leaves 0.
            if (TIMEOUT_FLAG.equals(source)) {
                mFlag = 1;
            }

            LoggerFactory.getTraceLogger().info(TAG, "TimeoutRunnable, hasExecuted, executeFlag = false, mFlag="+mFlag);
            mExecuteFlag = true;
            return mFlag;
        }
    }
}
