/*
 * Reads release strategy values from private SharedPreferences through the application context.
 * getInstance builds a new stateless factory on each call, so every read goes back to the
 * preferences.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.strategy;

import android.content.Context;

/**
 * 动态发布策略，取自配置 "DynamicReleaseStrategy"（SharedPreferences），未配置时为默认值
 */
public final class StrategyFactory {

    private final Context context;

    private StrategyFactory(Context context) {
        this.context = context;
    }

    public static StrategyFactory getInstance(Context context) {
        return new StrategyFactory(context.getApplicationContext());
    }

    /**
     * 用户标签，默认 null
     */
    public final String getUserTag() {
        return context.getSharedPreferences("DynamicReleaseStrategy", Context.MODE_PRIVATE).getString("user_tag", null);
    }
}
