/*
 * makeBuffer provides an output buffer sized from a config. encodeAudio writes PCM fragments into
 * such a buffer, and closeAudioEncoder takes that buffer together with an output handler.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.interf;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean.EncodeConfig;

/**
 * 音频编码器
 */
public interface ICode {
    byte[] makeBuffer(EncodeConfig config);

    int openAudioEncoder(EncodeConfig audioCfg);

    int encodeAudio(short[] fragment, int fragLen, byte[] buf, int bufLen, long pauseTime, long curTime);

    void closeAudioEncoder(byte[] localBuffer, IEncodeOutputHandler outputHandle);
}
