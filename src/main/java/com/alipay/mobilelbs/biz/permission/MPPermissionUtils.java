/*
 * Reads the app's own package info through the launcher's application context and reports whether
 * the manifest requests fine or coarse location. Any failure along the way is logged and reads as
 * not declared.
 */
package com.alipay.mobilelbs.biz.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 应用是否在清单里声明了定位权限（未声明时不引导授权）
 */
public class MPPermissionUtils {
    private static final String TAG = "MPPermissionUtils";

    public static boolean isPermissionDefined() {
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions at all, so it
            // is checked before the loop.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                            || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable from the lookup is logged here, and the method then falls through to
            // false.
            LoggerFactory.getTraceLogger().error(TAG, t);
        }
        return false;
    }
}
