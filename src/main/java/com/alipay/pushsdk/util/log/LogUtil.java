/*
 * Thin wrappers over the trace logger for push code, all sharing the mPush tag prefix.
 */
package com.alipay.pushsdk.util.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public final class LogUtil {
    private static final String TAG = "mPush";

    public static String makeLogTag(Class<?> cls) {
        // For example, PushUtil.class gives the tag mPush.PushUtil.
        return TAG + "." + cls.getSimpleName();
    }

    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void e(Throwable t) {
        LoggerFactory.getTraceLogger().error(TAG, t);
    }
}
