/*
 * Decides whether to show the terms dialog from the privacy agreement flag kept by the logging
 * library.
 */
package com.mpaas.privacypermission;

import android.content.Context;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;

/**
 * 隐私协议弹窗判断
 */
public class CommonbizPrivacyUtil {

    /**
     * 用户尚未同意隐私协议时需要弹窗
     */
    public static boolean shouldShowTermsOfServiceDialog(Context context) {
        return !PrivacyUtil.isUserAgreed(context);
    }
}
