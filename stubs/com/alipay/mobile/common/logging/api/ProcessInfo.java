/*
 * Stand-in for the mPaaS logging process info (the logging SDK is not part of this project): tells the process kind
 * from this process's name.
 */
package com.alipay.mobile.common.logging.api;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class ProcessInfo {
    public boolean isMainProcess() {
        return Application.getProcessName().equals(LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName());
    }

    public boolean isLiteProcess() {
        return Application.getProcessName().contains(":lite");
    }
}
