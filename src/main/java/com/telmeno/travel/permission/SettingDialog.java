/*
 * Builds a non-cancelable dialog with two buttons. The positive button opens this app's details
 * page in system settings, and the negative button does nothing. Both go through one shared click
 * listener to a SettingService.
 */
package com.telmeno.travel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 权限被总是拒绝时，引导用户到应用设置页面手动授权。
 */
public class SettingDialog {

    private AlertDialog.Builder mBuilder;
    private SettingService mSettingService;

    /**
     * Field initialisers run before the constructor body, but mSettingService is read only on
     * click, and by then it is set.
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mSettingService.execute();
            } else {
                mSettingService.cancel();
            }
            // Each click is also passed to the Sensors Data tracker, after the action has run.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    SettingDialog(final Context context) {
        mSettingService = new SettingService() {
            @Override
            public void execute() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // Needed when the context isn't an Activity, since starting an activity from such
                // a context requires a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        };
        mBuilder = AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("去设置", mClickListener)
                .setNegativeButton("取消", mClickListener);
    }

    public void show() {
        mBuilder.show();
    }

}
