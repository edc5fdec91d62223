/*
 * On success, delivers the marked bitmap with a quality value. On failure, delivers a code and
 * message.
 */
package com.alipay.mobile.beehive.imagebase.listeners;

import android.graphics.Bitmap;

/**
 * 加隐水印结果回调
 */
public interface IAddMarkListener {
    void onSuccess(Bitmap bitmap, int quality, Object extra);

    void onFailed(int code, String msg, Object extra);
}
