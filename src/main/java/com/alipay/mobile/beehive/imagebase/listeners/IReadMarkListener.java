/*
 * On success, gives the read id bytes and a boxed Float threshold that may be null. On failure,
 * gives a code and message.
 */
package com.alipay.mobile.beehive.imagebase.listeners;

/**
 * 读隐水印结果回调
 */
public interface IReadMarkListener {
    void onSuccess(byte[] id, Float threshold, Object extra);

    void onFailed(int code, String msg, Object extra);
}
