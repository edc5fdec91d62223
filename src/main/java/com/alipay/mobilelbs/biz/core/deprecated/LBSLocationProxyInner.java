/*
 * Implements the location proxy interface by forwarding each call to the LBSLocationCoreImpl
 * instance, with only small argument adaptations. One-shot requests go to requestOnceLocation and
 * continuous requests go to requestContinousLocation. Each kind has its own remove method, so a
 * listener should be removed through the call that matches how it was registered.
 */
package com.alipay.mobilelbs.biz.core.deprecated;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.service.LBSLocationProxyInterface;

public class LBSLocationProxyInner implements LBSLocationProxyInterface {

    /**
     * Fetched from getInstance when the proxy is created; every method below delegates through
     * this reference.
     */
    private LBSLocationCoreImpl mLocationCoreImpl = LBSLocationCoreImpl.getInstance();

    @Override
    public void  doRequestLocationUpdates(Context context, boolean require, LBSLocationListener listener, long overtime, long mini_distances, boolean isNeedAddress, String bizType, boolean isStrictMode, String isContinue, boolean isNeedHeading) {
        // Arguments are reordered to fit the core's signature, with the listener moved ahead of
        // require, and a fixed false is appended.
        mLocationCoreImpl.requestOnceLocation(context, listener, require, overtime, mini_distances, isNeedAddress, bizType, isStrictMode, isContinue, isNeedHeading, false);
    }

    @Override
    public void  removeUpdates(Context context, LBSLocationListener listener) {
        // The Context is ignored; removal is keyed only by the listener, so pass the same object
        // that was given to doRequestLocationUpdates.
        mLocationCoreImpl.removeOnceLocation(listener);
    }

    @Override
    public LBSLocation  getLastKnownLocation(Context context) {
        return mLocationCoreImpl.getLastKnownLocation(context);
    }

    @Deprecated
    public void  requestLocationUpdatesContinuous(Context context, boolean require, long mini_time, float mini_distances, LBSLocationListener listener) {
        // Without an explicit bizType, the listener's class name is used, e.g. a listener of class
        // com.example.MyListener is recorded as "com.example.MyListener". A null listener leaves
        // bizType null.
        String bizType = null;
        if (listener != null) {
            bizType = listener.getClass().getName();
        }
        mLocationCoreImpl.requestContinousLocation(context, require, mini_time, mini_distances, listener, bizType, false);
    }

    @Override
    @Deprecated
    public void  requestLocationUpdatesContinuous(Context context, boolean require, long minTime, float minDistance, LBSLocationListener listener, String bizType, boolean isStrictMode, String isContinue) {
        mLocationCoreImpl.requestContinousLocation(context, require, minTime, minDistance, listener, bizType, isStrictMode, isContinue, false);
    }

    @Deprecated
    public void  requestLocationUpdatesContinuous(Context context, boolean require, long minTime, float minDistance, LBSLocationListener listener, String bizType) {
        // Fills isStrictMode with false and isContinue with "F", then delegates to the
        // eight-argument overload.
        requestLocationUpdatesContinuous(context, require, minTime, minDistance, listener, bizType, false, "F");
        mLocationCoreImpl.requestContinousLocation(context, require, minTime, minDistance, listener, bizType, false, "F", false);
    }

    @Override
    @Deprecated
    public void  removeUpdatesContinuous(Context context, LBSLocationListener listener) {
        // As with removeUpdates, only the listener identifies the registration and the Context
        // goes unused.
        mLocationCoreImpl.removeContinuousLocation(listener);
    }

    @Override
    public void  setSdkLocationFailedisFromAPP(boolean locationFailedisFromAPP) {
        mLocationCoreImpl.setSdkLocationFailedisFromAPP(locationFailedisFromAPP);
    }

    @Override
    public boolean isEnable() {
        return mLocationCoreImpl.isEnable();
    }

    @Override
    public void  setEnable(boolean enable) {
        mLocationCoreImpl.setEnable(enable);
    }
}
