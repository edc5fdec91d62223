/*
 * Checks and requests the fine and coarse location permissions for an activity.
 */
package com.alipay.mobile.h5plugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 选点页的定位权限检查与申请，申请的 requestCode 为 0（见 H5ChooseLocationActivity.onRequestPermissionsResult）
 */
public class LocationUtil {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean checkPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            // Both permissions must be granted; the first missing one returns false without
            // checking the other.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity) {
        // The answer arrives later through the activity's permission callback, not as a return
        // value here.
        activity.requestPermissions(PERMISSIONS, 0);
    }
}
