package com.alipay.pushsdk.content;

import android.content.Intent;

/**
 * 通过 bind 方式启动的 Service 接收 Intent 的入口（Android O 起后台不能直接 startService）。
 */
public interface IOreoServiceUnlimited {
    /**
     * Gets the Intent that startService would have delivered, because the service was bound
     * instead.
     */
    void onStartServiceFromBind(Intent intent);
}
