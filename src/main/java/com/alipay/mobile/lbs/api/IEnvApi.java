/*
 * Supplies the Android Context that the location code runs against.
 */
package com.alipay.mobile.lbs.api;

import android.content.Context;

/**
 * 运行环境
 */
public interface IEnvApi {
    Context context();
}
