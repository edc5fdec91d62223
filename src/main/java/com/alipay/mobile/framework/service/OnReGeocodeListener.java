/*
 * A single callback that delivers a reverse-geocode result to the caller.
 */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 逆地理结果回调（失败时为 null）
 */
public interface OnReGeocodeListener {
    void onReGeocoded(ReGeocodeResult result);
}
