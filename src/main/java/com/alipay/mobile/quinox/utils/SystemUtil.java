/*
 * Tells whether the current process is the app's main process.
 */
package com.alipay.mobile.quinox.utils;

import android.app.Application;
import android.content.Context;

public final class SystemUtil {

    /**
     * 界面入口启动：进程是主进程（进程名等于包名）
     */
    public static boolean isUIEntryLaunch(Context context) {
        // A null context gives false. Application.getProcessName exists only from API level 28.
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
