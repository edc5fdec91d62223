/*
 * Sends the user to a system settings screen for location. With the GPS switch off it opens the
 * location source settings; otherwise it opens this app's details page, where permissions are
 * granted. businessKey is only written to the log.
 */
package com.alipay.mobilelbs.biz.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 定位授权引导：GPS 关闭时打开系统定位设置，否则打开本应用的权限设置页。
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    public static void tryRequestPermission(boolean isGpsSwitchOn, String businessKey) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LoggerFactory.getTraceLogger().info(TAG, "tryRequestPermission, gps=" + isGpsSwitchOn + ",businessKey=" + businessKey);
        Intent intent;
        if (!isGpsSwitchOn) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else {
            // The package URI built from the app's own package name tells the system which app's
            // details page to show.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the intent, the failure is only logged and the call returns
        // normally.
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
        }
    }
}
