/*
 * Callbacks for a wifi compensation location: either a location or an integer error code.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSLocation;

/**
 * wifi 补偿定位回调
 */
public interface LBSWifiLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
