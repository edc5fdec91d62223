/*
 * Ends the app: it can first remove the app's tasks from recents, then it kills its own process.
 */
package com.mpaas.privacypermission;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 结束本进程
 */
public class CleanUtil {

    /**
     * 移除本应用的任务，系统不再恢复它，然后结束进程
     */
    public static void killSelfNoRestart(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks returns only this app's tasks, so other apps' tasks are untouched.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
        killSelf();
    }

    public static void killSelf() {
        // Once this kill succeeds, no code after the call runs in this process.
        Process.killProcess(Process.myPid());
    }
}
