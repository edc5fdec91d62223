/*
 * Reads a hidden mark from a bitmap through the security guard's mark component and reports the
 * recovered id and score to an IReadMarkListener. Besides the bitmap only a config is needed; run
 * validates both, calls decrypt, and takes the "id" bytes and "threshold" score from the result.
 * Error codes match the add task: -100 bad input, -101 unexpected exception, -102 null result, or
 * the SecException's code.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 读取隐水印操作
 *      
 */
public class HiddenMarkReadTask extends OperTask
{

    private static final String TAG = "HiddenMarkReadTask";

    private Bitmap mSrcBitmap;
    private byte[] mConfig;

    private IReadMarkListener mOperListener;

    public HiddenMarkReadTask(Context context, Bitmap bitmap, IReadMarkListener operListener) {
        super(context);
        this.mSrcBitmap = bitmap;
        this.mOperListener = operListener;
    }

    public void setConfig(byte[] config) {
        this.mConfig = config;
    }

    @Override
    public void run() {
        // checkParam has already notified the listener, so nothing else happens here.
        if (!checkParam()) {
            return;
        }

        try {
            long start = System.currentTimeMillis();
            ISecurityMarkComponent securityMarkComponent = SecurityGuardManager.getInstance(mContext).getInterface(ISecurityMarkComponent.class);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Bitmap", mSrcBitmap);
            map.put("config", mConfig);

            HashMap<String,Object> maps =securityMarkComponent.decrypt(map);
            // A null result map yields -102 with no extra payload.
            if (null == maps) {
                if (mOperListener != null) {
                    mOperListener.onFailed(-102, "result from decrypt is null!", null);
                }

                return;
            }

            byte[] id = (byte[]) maps.get("id");
            // The score stays boxed and is null if the entry is absent; an entry of another type
            // throws ClassCastException, reported as -101.
            Float marksScore = (Float) maps.get("threshold");
            long end = System.currentTimeMillis();

            LogUtils.d(TAG, "run, decrypt finished, threshold=" + marksScore + ", used " + (end - start) + " ms");

            // Success depends only on the id; a null score is still passed to onSuccess, and on
            // failure the result map goes to the listener.
            if (id != null) {

                if (mOperListener != null) {
                    mOperListener.onSuccess(id, marksScore, null);
                }

            } else {

                if (mOperListener != null) {
                    mOperListener.onFailed(-102, "result returned is null!", maps);
                }
            }

        } catch (SecException se) {

            LogUtils.e(TAG, se);

            if (mOperListener != null) {
                // The SecException keeps its own code and message and is passed as the third
                // argument.
                mOperListener.onFailed(se.getErrorCode(), se.getMessage(), se);
            }
        } catch (Exception e) {

            LogUtils.e(TAG, e);

            if (mOperListener != null) {
                mOperListener.onFailed(-101, "exception occured!", e);
            }

        }
    }

    private boolean checkParam() {

        // The bitmap is checked before the config, so with both bad only the bitmap error is
        // reported.
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {

            LogUtils.e(TAG, "checkParam, mSrcBitmap invalid, mSrcBitmap=" + mSrcBitmap);

            if (mOperListener != null) {
                mOperListener.onFailed(-100, "bitmap invalid!", null);
            }

            return false;
        }

        if (mConfig == null || mConfig.length == 0) {

            LogUtils.e(TAG, "checkParam, mConfig invalid, mConfig=" + mConfig);

            if (mOperListener != null) {
                mOperListener.onFailed(-100, "config invalid!", null);
            }

            return false;
        }

        return true;
    }

    @Override
    public boolean isValid() {
        // Checks only for null; an empty config or a recycled bitmap passes submit and is rejected
        // in run by checkParam.
        return mSrcBitmap != null && mConfig != null;
    }
}
