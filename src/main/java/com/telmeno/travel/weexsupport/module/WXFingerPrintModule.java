/*
 * Weex module that runs fingerprint checks through FingerprintIdentify and reports results to JS
 * as strings. identify checks the hardware, then whether a fingerprint is enrolled, and ends the
 * call with a message at the first check that fails; otherwise it starts a session with the
 * listener below. Success sends "1", and a mismatch with tries left sends a message that keeps the
 * callback alive for further replies. The newest FingerprintIdentify is held in a field so the
 * pause and destroy hooks can cancel a running session.
 */
package com.telmeno.travel.weexsupport.module;

import com.telmeno.travel.fingerprint.FingerprintIdentify;
import com.telmeno.travel.fingerprint.base.BaseFingerprint;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.apache.weex.utils.WXLogUtils;

/**
 * 指纹的识别模块
 */

public class WXFingerPrintModule extends WXModule {
    /**
     * Replaced on every identify or isHardwareEnable call, so the lifecycle hooks cancel only the
     * newest instance.
     */
    private FingerprintIdentify mFingerprintIdentify;

    /**
     * 开始指纹识别，结果通过回调返回
     */
    @JSMethod
    public void identify(final JSCallback jsCallback) {
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());

        //指纹是否可用
        if (!mFingerprintIdentify.isHardwareEnable()) {
            if (jsCallback != null) {
                WXLogUtils.e("WXFingerPrintModule：指纹设备不可用");
                jsCallback.invoke("指纹设备不可用");
            }


            return;
        }

        //是否拥有Fingerprint信息
        if (!mFingerprintIdentify.isRegisteredFingerprint()) {
            if (jsCallback != null) {
                WXLogUtils.e("WXFingerPrintModule：您没有设置手指指纹");
                jsCallback.invoke("您没有设置手指指纹");

            }

            return;
        }


        // The 5 bounds the number of tries; onNotMatch later reports how many remain.
        mFingerprintIdentify.startIdentify(5, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                //识别成功
                if (jsCallback != null) {
                    // Plain invoke makes this the final reply; "1" is the same success code that
                    // isHardwareEnable uses.
                    jsCallback.invoke("1");
                }

            }

            @Override
            public void onNotMatch(int availableTimes) {
                //指纹不匹配,并返回可用剩余次数并自动继续识别

                if (jsCallback != null) {
                    WXLogUtils.e("WXFingerPrintModule：指纹不匹配,availableTimes:" + availableTimes);
                    // invokeAndKeepAlive lets this callback fire again for later mismatches or the
                    // final result; when availableTimes is 0, JS hears nothing from this method.
                    if (availableTimes != 0) {
                        jsCallback.invokeAndKeepAlive("指纹不匹配");
                    }

                }

            }

            @Override
            public void onFailed(boolean isDeviceLocked, String msg) {
                //错误次数达到上限或者API报错停止了验证, 自动结束指纹识别
                //isDeviceLocked 表示指纹硬件是否被暂时锁定

                if (jsCallback != null) {
                    WXLogUtils.e("WXFingerPrintModule：onFailed isDeviceLocked:" + isDeviceLocked + " ,errMsg:" + msg);

                    // A locked device gets a fixed message; otherwise the library's message is
                    // passed through, with a default text when it is null.
                    if (isDeviceLocked) {
                        jsCallback.invoke("您指纹输入错误次数太多，设备暂时已锁定");
                    } else {
                        jsCallback.invoke(msg==null?"指纹验证失败，请稍后再试":msg);
                    }

                }


            }

            @Override
            public void onStartFailedByDeviceLocked() {
                // 第一次调用startIdentify失败，因为设备被暂时锁定
                if (jsCallback != null) {
                    WXLogUtils.e("WXFingerPrintModule：onStartFailedByDeviceLocked：设备暂时已锁定");
                    jsCallback.invoke("设备暂时已锁定");
                }


            }
        });
    }

    @JSMethod
    public void isHardwareEnable(JSCallback jsCallback) {
        // Answers with the string "1" or "0", not a boolean, matching the codes identify uses.
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        //指纹是否可用
        if (!mFingerprintIdentify.isHardwareEnable()) {
            //不可用
            if(jsCallback!=null){
                jsCallback.invoke("0");
            }
            return;
        }
        if (jsCallback != null) {
            jsCallback.invoke("1");
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityStop();
        // Cancelling when the page pauses stops any running session; a later identify call creates
        // and starts a new one.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }

    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }

    }
}
