/*
 * Holds the state of one identification round and turns raw results into listener calls.
 * startIdentify resets the counters and calls the subclass's doIdentify, and the subclass reports
 * back through onSucceed, onNotMatch and onError. A cancel flag stops anything from reaching the
 * listener after success, an error, a cancel or the last allowed mismatch.
 */
package com.telmeno.travel.fingerprint.base;

/**
 * 指纹识别的基类：计算识别次数，并把结果交给监听
 */
public abstract class BaseFingerprint {

    private FingerprintIdentifyListener mIdentifyListener;
    private int mMaxAvailableTimes;
    private int mNumberOfFailures;
    private boolean mIsCanceledIdentify;

    /**
     * 开始识别，最多允许 maxAvailableTimes 次不匹配
     */
    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mNumberOfFailures = 0;
        mIsCanceledIdentify = false;
        doIdentify();
    }

    public void cancelIdentify() {
        mIsCanceledIdentify = true;
        doCancelIdentify();
    }

    protected void onSucceed() {
        // Each callback checks this flag first, so results that arrive after the round has ended
        // are ignored.
        if (mIsCanceledIdentify) {
            return;
        }
        mIsCanceledIdentify = true;
        mIdentifyListener.onSucceed();
    }

    protected void onNotMatch() {
        if (mIsCanceledIdentify) {
            return;
        }
        mNumberOfFailures++;
        // With maxAvailableTimes 3, the third mismatch gives 0: the listener sees onNotMatch(0),
        // the round is cancelled, and then onFailed(false, null) is called.
        int availableTimes = mMaxAvailableTimes - mNumberOfFailures;
        mIdentifyListener.onNotMatch(availableTimes);
        // 次数用完：停止识别
        if (availableTimes <= 0) {
            cancelIdentify();
            mIdentifyListener.onFailed(false, null);
        }
    }

    /**
     * 识别出错：isDeviceLocked 表示指纹硬件被暂时锁定
     */
    protected void onError(boolean isDeviceLocked, String msg) {
        if (mIsCanceledIdentify) {
            return;
        }
        mIsCanceledIdentify = true;
        // A lockout before any mismatch in this round means identification never really started,
        // so it is reported through its own callback.
        if (isDeviceLocked && mNumberOfFailures == 0) {
            mIdentifyListener.onStartFailedByDeviceLocked();
        } else {
            mIdentifyListener.onFailed(isDeviceLocked, msg);
        }
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked, String msg);

        void onStartFailedByDeviceLocked();
    }
}
