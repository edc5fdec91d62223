/*
 * Callbacks through which the location manager returns a single result, success or failure, to a
 * location module.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;

/**
 * 定位引擎内部回调（LBSLocationManager → 各定位模块）
 */
public interface LBSLocationInnerListener {
    void onLocationUpdate(LBSLocationResult result);

    void onLocationFailed(LBSLocationResult result);
}
