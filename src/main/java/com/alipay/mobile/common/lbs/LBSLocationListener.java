/*
 * Two-way callback: a fix object on success, or an int code on failure.
 */
package com.alipay.mobile.common.lbs;

/**
 * 定位结果回调
 */
public interface LBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
