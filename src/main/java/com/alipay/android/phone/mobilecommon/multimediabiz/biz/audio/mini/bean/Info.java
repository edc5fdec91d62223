/*
 * Mutable holder pairing a failure reason code with its message.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean;

/**
 * 录音失败信息
 */
public class Info {
    public int errReason;
    public String errMsg;
}
