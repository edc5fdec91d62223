/*
 * Receives a location or an integer error code from MPLocationService.
 */
package com.alipay.mobile.mpaas;

/**
 * MPLocationService 定位结果回调
 */
public interface MPLocationListener {
    void onLocationUpdate(MPLocation location);

    void onLocationFailed(int errorCode);
}
