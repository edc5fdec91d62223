/*
 * Sets up the full-screen portrait one-tap login page. configAuthPage registers a click listener
 * that logs the SDK's UI events. When login is tapped with the agreement unchecked, the listener
 * shows a custom toast, and the back button closes the page. It then clears previously registered
 * custom views and XML and installs a green-themed AuthUIConfig with an orientation chosen by
 * Android version.
 */
package com.telmeno.travel.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.ronglvhome.mall.R;

/**
 * <p>标题: 授权页UI配置</p>
 * <p>说明: 全屏，竖屏样式</p>
 */

public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper mAlicomAuthHelper) {
        super(activity, mAlicomAuthHelper);
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                // The codes map, as the branches show: 700000 to back, 700001 to switch method,
                // 700002 to the login button, 700003 to the checkbox and 700004 to an agreement
                // link.
                switch (code) {
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                        break;
                    case "700002":
                        // The toast appears only when the agreement box is unchecked; with it
                        // checked, this branch does nothing.
                        if (!jsonObj.getBoolean("isChecked")) {
                            Toast.makeText(mContext, R.string.custom_toast,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // Back is handled here by closing the login page through the helper.
                        mAuthHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }

        });
        // Removing leftovers from an earlier configuration keeps old custom views or XML layouts
        // from appearing on this page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Android 8.0 上授权页方向跟随前一个界面
        final int authPageOrientation=Build.VERSION.SDK_INT==26?ActivityInfo.SCREEN_ORIENTATION_BEHIND
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The builder hides the switch-account entry and the SDK's own login-button toast, because
        // the listener above shows its own toast. It uses #0D803D for the nav bar, web view bars
        // and agreement colours, and applies the orientation chosen just above.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)

                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setNavTextSize(15)
                .setLightColor(true)
                .setNavColor(Color.parseColor("#0D803D"))

                .setStatusBarColor(Color.parseColor("#0D803D"))
                .setWebViewStatusBarColor(Color.parseColor("#0D803D"))
                .setWebNavColor(Color.parseColor("#0D803D"))
                .setWebNavTextSize(15)

                .setAppPrivacyColor(Color.TRANSPARENT, Color.parseColor("#0D803D"))
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
