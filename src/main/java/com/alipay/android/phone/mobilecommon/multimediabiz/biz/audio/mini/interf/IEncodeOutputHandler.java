/*
 * Receives encoded byte chunks with a length and a final-chunk flag.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.interf;

/**
 * 编码输出的接收方
 */
public interface IEncodeOutputHandler {
    void handle(byte[] data, int len, boolean isLast);
}
