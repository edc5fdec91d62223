/*
 * Hands out one eagerly built shared instance whose method opens the app's own preferences file,
 * named from the package name plus "_preferences".
 */
package com.alipay.mobile.quinox.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferenceUtil {
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 默认的 SharedPreferences（包名_preferences）
     */
    public SharedPreferences getDefaultSharedPreference(Context context) {
        // MODE_PRIVATE keeps the file to this app. The name is the one the platform's default
        // preferences use, so both read and write the same data.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
