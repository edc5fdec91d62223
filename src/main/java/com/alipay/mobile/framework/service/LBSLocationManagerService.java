/*
 * Declares the location service contract. A request-driven call reports to a listener, a
 * synchronous call reads the last known location, and another stops updates for a listener. The
 * default last-location window is one hour, which is 3,600,000 milliseconds.
 */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;

import java.util.concurrent.TimeUnit;

/**
 * 定位服务（在框架的服务注册表里按接口名查找）：按请求定位、取上次位置、停止连续定位。
 */
public interface LBSLocationManagerService {
    /**
     * 取上次位置时默认的缓存有效期
     */
    long LAST_LOCATION_CACHETIME = TimeUnit.HOURS.toMillis(1);

    void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener);

    LBSLocation getLastKnownLocation(LBSLocationRequest request);

    void stopLocation(OnLBSLocationListener listener);
}
