/*
 * Single-method callback fired once the user agrees to the terms.
 */
package com.mpaas.privacypermission;

/**
 * 用户同意隐私协议后的回调（PermissionGate.registerPrivacyCallback）
 */
public interface PrivacyCallback {
    void onTermsOfUseAgreed();
}
