/*
 * Shows the privacy consent prompt on the given activity and reports the choice to the callback:
 * true for agree, false for disagree.
 */
package com.telmeno.travel;

import android.app.Activity;
import android.app.AlertDialog;

import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;

/**
 * 隐私协议弹窗：同意 / 不同意，结果交给回调
 */
public class PrivacyDialog implements PrivacyUtil.PrivacyListener {

    @Override
    public void showPrivacy(Activity activity, final PrivacyResultCallback callback) {
        // Not cancelable, so back press or an outside tap can't dismiss the dialog without the
        // callback firing.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》，同意后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callback.onResult(true))
                .setNegativeButton("不同意", (dialog, which) -> callback.onResult(false))
                .show();
    }
}
