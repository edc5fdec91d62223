/*
 * Static entry points for the permission flow: with() starts a DefaultRequest, and the other
 * methods build the dialogs or inspect denied results.
 */
package com.telmeno.travel.permission;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * 权限申请入口。
 */
public class AndPermission {

    private AndPermission() {
    }

    /**
     * 开始一个权限请求。
     */
    public static Request with(Context context) {
        return new DefaultRequest(context);
    }

    /**
     * 被拒绝的权限中是否有被总是拒绝（不再提示）的。
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        // The rationale check needs an Activity, so any other context returns false. A denied
        // permission whose rationale the system won't show counts as always denied, and an empty
        // list returns false.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 到设置页面手动授权的对话框。
     */
    public static SettingDialog defaultSettingDialog(Context context) {
        return new SettingDialog(context);
    }

    /**
     * 再次申请前的说明对话框。
     */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }
}
