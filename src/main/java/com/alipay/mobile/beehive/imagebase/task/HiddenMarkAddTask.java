/*
 * Embeds a hidden mark in a bitmap through the security guard's mark component and reports the
 * outcome to an IAddMarkListener. The caller builds the task and sets token and config, then the
 * pipeline calls run on its thread. run validates input, passes bitmap, token and config to
 * encrypt, and reads back a marked bitmap and a quality value. Failures use -100 for bad input,
 * -101 for unexpected exceptions, -102 for null results, and the SecException's own code
 * otherwise.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 加隐水印操作
 *
 */
public class HiddenMarkAddTask extends OperTask
{
    private static final String TAG = "HiddenMarkAddTask";

    private Bitmap mSrcBitmap;
    private byte[] mToken;
    private byte[] mConfig;
    private IAddMarkListener mOperListener;

    /**
     * The bitmap is held by reference, so it must not be recycled before run; checkParam rejects a
     * recycled one.
     */
    public HiddenMarkAddTask(Context context, Bitmap bitmap, IAddMarkListener operListener) {
        super(context);
        this.mSrcBitmap = bitmap;
        this.mOperListener = operListener;
    }

    public void setToken(byte[] token) {
        this.mToken = token;
    }

    public void setConfig(byte[] config) {
        this.mConfig = config;
    }

    @Override
    public void run() {

        if (!checkParam()) {
            // we will callback user
            return;
        }

        try {
            long start = System.currentTimeMillis();
            ISecurityMarkComponent securityMarkComponent = SecurityGuardManager.getInstance(mContext).getInterface(ISecurityMarkComponent.class);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Bitmap", mSrcBitmap);
            map.put("id", mToken);
            map.put("config", mConfig);

            // A null result map is treated as failure with code -102 and no payload.
            HashMap<String,Object> maps = securityMarkComponent.encrypt(map);
            if (maps == null) {

                if (mOperListener != null) {
                    mOperListener.onFailed(-102, "result from encrypt is null!", null);
                }

                return;
            }

            Bitmap retBitmap = (Bitmap) maps.get("Bitmap");
            // If the result has no "quality" entry, unboxing throws NullPointerException and the
            // generic catch reports -101.
            int quality = (Integer) maps.get("quality");

            long end = System.currentTimeMillis();

            LogUtils.d(TAG, "run, encrypt finished, quality=" + quality + ", used " + (end - start) + " ms");

            // Success depends only on the returned bitmap; on failure the whole result map is
            // handed to the listener.
            if (retBitmap != null) {

                if (mOperListener != null) {
                    mOperListener.onSuccess(retBitmap, quality, null);
                }

            } else {

                if (mOperListener != null) {
                    mOperListener.onFailed(-102, "Bitmap returned is null!", maps);
                }
            }

        } catch (SecException se) {
            LogUtils.e(TAG, se);
            if (mOperListener != null) {
                // Security errors keep their own code and message, with the exception itself as
                // the third argument.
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

        // Checks run in order bitmap, token, config, and only the first failing one is reported,
        // each with code -100.
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {

            LogUtils.e(TAG, "checkParam, mSrcBitmap invalid, mSrcBitmap=" + mSrcBitmap);

            if (mOperListener != null) {
                mOperListener.onFailed(-100, "bitmap invalid!", null);
            }

            return false;
        }

        if (mToken == null || mToken.length == 0) {

            LogUtils.e(TAG, "checkParam, mTokenString invalid, mToken=" + mToken);

            if (mOperListener != null) {
                mOperListener.onFailed(-100, "token string invalid!", null);
            }

            return false;
        }

        if (null == mConfig || mConfig.length == 0) {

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
        // Looser than checkParam: it rejects only nulls, so empty arrays or a recycled bitmap pass
        // submit and are reported later through the listener.
        return mSrcBitmap != null && mToken != null && mConfig != null;
    }
}
