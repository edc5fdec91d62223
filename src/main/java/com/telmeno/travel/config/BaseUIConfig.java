/*
 * Shared base for the one-tap phone-number login page configs. It holds the activity, its
 * application context and the auth helper, and offers a "switch login method" text view plus dp/px
 * conversions. The static init factory always returns a FullPortConfig, and subclasses supply
 * configAuthPage. release detaches the helper's listeners and its registered custom views and XML,
 * so nothing set up by a config stays attached.
 */
package com.telmeno.travel.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.ronglvhome.mall.R;

/**
 * <p>标题: 授权页的UI配置基类</p>
 */

public abstract class BaseUIConfig implements AuthPageConfig {

    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    public Activity mActivity;
    public int mScreenHeightDp; // 屏幕高度
    public int mScreenWidthDp; // 屏幕宽度
    public static AuthPageConfig init(Activity activity, PhoneNumberAuthHelper mAlicomAuthHelper) {
        return new FullPortConfig(activity, mAlicomAuthHelper);
    }
    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper mAlicomAuthHelper) {
        this.mActivity = activity;
        // Views built by this class use the application context rather than the activity.
        mContext = activity.getApplicationContext();
        mAuthHelper = mAlicomAuthHelper;
    }

    /**
     * 获取“切换到其他方式”按钮
     */
    protected View initSwitchView(int top) {
        TextView switchTV = new TextView(mContext);
        // Height is fixed at 50dp and the width wraps the text. The top margin is the given value
        // in dp, so a top of 100 places the view 100dp below the parent's top. The centering rule
        // only applies once the view sits in a RelativeLayout.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(mContext, 50));
        mLayoutParams.setMargins(0, dp2px(mContext, top), 0, 0);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchTV.setText(R.string.switch_msg);
        switchTV.setTextColor(Color.BLACK);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(mLayoutParams);
        return switchTV;
    }

    @Override
    public void onResume() {
    }
    @Override
    public void release() {
        // Clearing both listeners first stops any later helper callbacks from reaching this config
        // before its custom views and XML are removed.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

    /**
     * <p>说明: DIP单位转成像素单位</p>
     *
     * @param context 上下文参数
     * @param dipValue dip值
     * @return 像素pix长度
     */
    public int dp2px(Context context, float dipValue) {
        float scale;
        try {
            // If density cannot be read, the input is returned unscaled, truncated to int.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dipValue;
        }
        // Adding 0.5 rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5 = 138px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * <p>说明: PIX单位转成DIP单位</p>
     *
     * @param context 上下文参数
     * @param pixValue 像素值
     * @return DIP长度
     */
    public int px2dp(Context context, float pixValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pixValue;
        }
        // Same rounding in reverse: 138px at density 2.75 gives 50.18 + 0.5, which truncates to
        // 50dp.
        return (int) (pixValue / scale + 0.5f);
    }
}
