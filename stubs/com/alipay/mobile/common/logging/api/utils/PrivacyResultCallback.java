/*
 * Stand-in for the mPaaS privacy dialog's result callback (the SDK's own dialog is not here).
 */
package com.alipay.mobile.common.logging.api.utils;

public interface PrivacyResultCallback {
    void onResult(boolean agreed);
}
