/*
 * Contract for the old-version location proxy implementation. It has single requests with timeout,
 * address and speed options, and continuous requests bounded by a minimum time and distance. Each
 * kind has a removal call taking the same Context and listener. It also offers a
 * last-known-location read and an enabled flag with a getter and setter.
 */
package com.alipay.mobile.framework.service;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;

/**
 * 旧版定位代理的内部实现接口（LBSLocationManagerProxyOldVersion 反射加载其实现）。
 */
public interface LBSLocationProxyInterface {
    void doRequestLocationUpdates(Context context, boolean gpsEnable, LBSLocationListener listener, long minInterval,
                                  long overTime, boolean isNeedAddress, String bizType, boolean needSpeed, String isH5,
                                  boolean wifiScan);

    void removeUpdates(Context context, LBSLocationListener listener);

    LBSLocation getLastKnownLocation(Context context);

    void requestLocationUpdatesContinuous(Context context, boolean gpsEnable, long minTime, float minDistance,
                                          LBSLocationListener listener, String bizType, boolean needSpeed, String isH5);

    void removeUpdatesContinuous(Context context, LBSLocationListener listener);

    void setSdkLocationFailedisFromAPP(boolean fromApp);

    boolean isEnable();

    void setEnable(boolean enable);
}
