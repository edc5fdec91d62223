/*
 * Receives either a location result or an integer error code from the location service.
 */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocation;

/**
 * 定位服务的结果回调
 */
public interface OnLBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
