package com.alipay.android.phone.mobilecommon.dynamicrelease.callback;

/**
 * 业务方的动态发布回调，按需覆盖
 */
public class DynamicReleaseCallback {
    public void onPreExecute() {
    }

    public void onFailed(int code, String msg) {
    }

    public void onFinish() {
    }
}
