/*
 * Adds a failure callback carrying a full error-result object, alongside the inherited
 * integer-code variant.
 */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocationErrorResult;

/**
 * 失败时带错误详情的回调
 */
public interface OnLBSLocationNewListener extends OnLBSLocationListener {
    void onLocationFailed(LBSLocationErrorResult errorResult);
}
