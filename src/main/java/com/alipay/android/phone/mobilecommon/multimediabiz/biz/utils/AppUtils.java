/*
 * Returns the application context held by the framework launcher agent singleton.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppUtils {

    /** 框架宿主持有的 Application */
    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
