/*
 * Static helpers: one accepts a context and ignores it, the other looks a service up through the
 * media service loader.
 */
package com.alipay.xmedia.common.biz.utils;

import android.content.Context;

import com.alipay.xmedia.common.biz.serviceloader.MediaServiceLoader;

public class AppUtils {
    /** 无人读取，不必保存 */
    public static void setApplicationContext(Context context) {
    }

    /** 已注册的服务实现，未注册时为 null */
    public static <T> T getService(Class<T> clz) {
        return MediaServiceLoader.getInstance().getService(clz);
    }
}
