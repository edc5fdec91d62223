/*
 * Prefixes messages with a module tag before handing them to Logger. The constructor is private
 * and the audio instance is the only one, so every call logs with "[audio] ".
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.log;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * 分模块的日志，消息带模块前缀
 */
public class LogUtil {
    private static final LogUtil AUDIO = new LogUtil("[audio] ");

    private final String mPrefix;

    private LogUtil(String prefix) {
        mPrefix = prefix;
    }

    public static LogUtil getAudioLog() {
        return AUDIO;
    }

    public void D(String tag, String msg) {
        Logger.D(tag, mPrefix + msg);
    }

    public void E(String tag, Throwable t, String msg) {
        Logger.E(tag, t, mPrefix + msg);
    }
}
