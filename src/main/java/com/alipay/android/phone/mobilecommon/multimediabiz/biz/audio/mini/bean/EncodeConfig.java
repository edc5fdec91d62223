/*
 * Encoder settings: output path, channel count, sample rate and bit rate, with Lombok-generated
 * accessors.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean;

import lombok.Data;

/**
 * 音频编码配置
 */
@Data
public class EncodeConfig {
    private String savePath;
    private int numberOfChannel;
    private int sampleRate;
    private int encodeBitRate;
}
