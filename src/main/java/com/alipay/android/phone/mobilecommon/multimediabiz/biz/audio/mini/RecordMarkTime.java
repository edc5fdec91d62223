package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini;

/**
 * 录音各阶段的打点时间
 */
public class RecordMarkTime {
}
