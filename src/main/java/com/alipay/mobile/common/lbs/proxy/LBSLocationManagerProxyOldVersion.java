/*
 * Adapts the location-manager API onto an implementation loaded by class name when the single
 * shared instance is built. Most overloads fill in defaults and funnel into one ten-argument
 * single-shot call or one continuous-request call, each forwarded to that loaded object: a
 * 30-second interval, a 31-second timeout, an address wanted, no speed, and "F" for isFromH5. If
 * loading failed, the field stays null for the instance's lifetime. Every delegating method then
 * logs an error and does nothing, returns null, or, for isEnable, returns true. Callers reach it
 * only through newInstance, because the constructor is private.
 */
package com.alipay.mobile.common.lbs.proxy;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.LBSLocationProxyInterface;

import java.util.concurrent.TimeUnit;

public class LBSLocationManagerProxyOldVersion extends AbsLBSLocationManagerProxy{

    private static final String TAG = "LBSLocationManagerProxyOldVersion";

    /**
     * Created once by newInstance and returned to every later caller.
     */
    private static LBSLocationManagerProxyOldVersion instance;

    /**
     * Null when reflectProxyInterface failed; it is only assigned in the constructor, so the null
     * checks below are the sole guard against that case.
     */
    private LBSLocationProxyInterface mLocationProxyInterface;

    /**
     * Address lookup is requested by default in the overloads that take no isNeedAddress argument.
     */
    private static final boolean IS_NEED_ADDRESS = true;

    // 默认最大超时为31s
    private static final long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(31);
    // 默认请求定位的小时间间隔为30S
    private static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    /**
     * Loading happens here, so a failure is permanent for the shared instance.
     */
    private LBSLocationManagerProxyOldVersion(){
        mLocationProxyInterface = reflectProxyInterface();
    }

    private LBSLocationProxyInterface reflectProxyInterface(){
        LBSLocationProxyInterface tmp = null;
        try {
            // Loaded through this class's own class loader and built with its no-argument
            // constructor. Any Throwable, such as a missing class, a failed cast or a constructor
            // error, is logged and leaves tmp null.
            Class<?> proxyClass = getClass().getClassLoader().loadClass("com.alipay.mobilelbs.biz.core.deprecated.LBSLocationProxyInner");
            tmp = (LBSLocationProxyInterface)proxyClass.newInstance();
            LoggerFactory.getTraceLogger().info(TAG, "reflectProxyInterface, got inner");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return tmp;
    }

    public static LBSLocationManagerProxyOldVersion newInstance(){
        // The unlocked test skips locking once the instance exists. The second test inside the
        // lock stops two racing threads from both constructing one.
        if(instance == null) {
            synchronized (LBSLocationManagerProxyOldVersion.class) {
                if(instance == null) {
                    instance = new LBSLocationManagerProxyOldVersion();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestLocationUpdates(LBSLocationListener listener, boolean isNeedAddress, long maxDistance, Context context) {
        // maxDistance is forwarded as the interval argument. GPS is passed as false and userId as
        // null.
        doRequestLocationUpdates(context, false, listener, maxDistance, LOCATION_TIME_OUT, isNeedAddress, null);
    }

    @Override
    public void requestLocationUpdates(LBSLocationListener listener, boolean isNeedAddress, Context context) {
        // The caller's isNeedAddress is kept, while the interval and timeout take their defaults.
        doRequestLocationUpdates(context, false, listener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, isNeedAddress, null);
    }

    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener locationListener) {
        doRequestLocationUpdates(context, false, locationListener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Override
    public void requestLocationUpdates(Context context, long maxTime, LBSLocationListener locationListener) {
        // maxTime is forwarded as the interval, while the timeout stays at 31 seconds.
        doRequestLocationUpdates(context, false, locationListener, maxTime, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener locationListener, long overTime) {
        // overTime replaces the 31-second timeout; the interval keeps its 30-second default.
        doRequestLocationUpdates(context, false, locationListener, DEFAULT_LOCATION_INTERVAL, overTime, IS_NEED_ADDRESS, null);
    }

    @Deprecated
    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener locationListener, boolean isGDLocationSDK) {
        // Checked here too, because the flag is set on the loaded object before the request is
        // forwarded.
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "requestLocationUpdates, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.setSdkLocationFailedisFromAPP(isGDLocationSDK);
        doRequestLocationUpdates(context, false, locationListener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Deprecated
    @Override
    public void requestLocationUpdates(Context context, boolean isGPSEnable, LBSLocationListener locationListener) {
        // isGPSEnable is not forwarded; false is passed instead.
        doRequestLocationUpdates(context, false, locationListener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Deprecated
    @Override
    public void doRequestLocationUpdates(Context context, boolean isGPSEnable, LBSLocationListener locationListener, long miniInterval, long overTime, boolean isNeedAddress, String userId) {
        // Adds needSpeed false and isFromH5 "F".
        doRequestLocationUpdates(context, isGPSEnable, locationListener, miniInterval, overTime, isNeedAddress, userId, false, "F");
    }

    @Override
    public void doRequestLocationUpdates(Context context, boolean isGPSEnable, final LBSLocationListener locationListener, long minInterval, long overTime, boolean isNeedAddress, String userId, boolean needSpeed, String isFromH5){
        // Adds isWaitWifiPower false, so every single-shot overload ends in the next method.
        doRequestLocationUpdates(context, isGPSEnable, locationListener, minInterval, overTime, isNeedAddress, userId, needSpeed, isFromH5, false);
    }

    @Override
    public void doRequestLocationUpdates(Context context, boolean isGPSEnable, final LBSLocationListener locationListener, long minInterval, long overTime, boolean isNeedAddress, String userId, boolean needSpeed, String isFromH5, boolean isWaitWifiPower) {
        // Without a loaded implementation the request is dropped and the listener is never called
        // from here.
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "doRequestLocationUpdates, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.doRequestLocationUpdates(context, isGPSEnable, locationListener, minInterval, overTime,
                isNeedAddress, userId, needSpeed, isFromH5, isWaitWifiPower);
    }

    @Override
    public void removeUpdates(Context context, LBSLocationListener locationListener) {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "removeUpdates, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.removeUpdates(context, locationListener);
    }

    @Override
    public synchronized LBSLocation getLastKnownLocation(Context context) {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "getLastKnownLocation, mLocationProxyInterface == null");
            return null;
        }
        return mLocationProxyInterface.getLastKnownLocation(context);
    }

    @Override
    public void requestLocationUpdatesContinuous(Context context, boolean isGPSEnable, long minInterval, float minDistanceTime, LBSLocationListener locationListener) {
        // The listener's class name is used as the userId; with a null listener it stays null.
        String bussinessId = null;
        if(locationListener != null){
            bussinessId = locationListener.getClass().getName();
        }
        requestLocationUpdatesContinuous(context, isGPSEnable, minInterval, minDistanceTime, locationListener, bussinessId);
    }

    @Override
    public void requestLocationUpdatesContinuous(Context context, boolean isGPSEnable, long minInterval, float minDistanceTime, LBSLocationListener locationListener, String userId, boolean needSpeed, String isFromH5) {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "requestLocationUpdatesContinuous, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.requestLocationUpdatesContinuous(context, isGPSEnable, minInterval, minDistanceTime, locationListener, userId, needSpeed, isFromH5);
    }

    @Override
    public void requestLocationUpdatesContinuous(Context context, boolean isGPSEnable, long minInterval, float minDistanceTime, LBSLocationListener locationListener, String userId) {
        // Adds needSpeed false and isFromH5 "F" before delegating to the eight-argument continuous
        // request.
        requestLocationUpdatesContinuous(context, isGPSEnable, minInterval, minDistanceTime, locationListener, userId, false, "F");
    }

    @Override
    public void removeUpdatesContinuous(Context context, LBSLocationListener locationListener) {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "removeUpdatesContinuous, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.removeUpdatesContinuous(context, locationListener);
    }

    @Override
    public boolean isEnable() {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "isEnable, mLocationProxyInterface == null");
            // Returns true when nothing was loaded, unlike the other queries, which return null or
            // do nothing.
            return true;
        }
        return mLocationProxyInterface.isEnable();
    }

    @Override
    public void setEnable(boolean enable) {
        if(mLocationProxyInterface == null){
            LoggerFactory.getTraceLogger().error(TAG, "setEnable, mLocationProxyInterface == null");
            return;
        }
        mLocationProxyInterface.setEnable(enable);
    }

    @Override
    public void requestOnceLocation(Context context, LBSLocationListener lbsLocationListener, String userId,
                                    String isFromH5, long minInterval, long overTime, boolean needAddress,
                                    boolean needSpeed, boolean isGPSEnable, boolean isWaitWifiPower,boolean isFromAMAPBySdkConfig) {
        // isFromAMAPBySdkConfig is not used; the remaining arguments map directly onto the
        // ten-argument single request.
        doRequestLocationUpdates(context, isGPSEnable, lbsLocationListener, minInterval, overTime,
                needAddress, userId, needSpeed, isFromH5, isWaitWifiPower);
    }

    @Override
    public LBSLocation getLastKnownLocation(Context context, LBSLocationRequest request) {
        // The request argument is not used; the result is the same as the one-argument version,
        // including null when nothing was loaded.
        return getLastKnownLocation(context);
    }

    @Override
    public void requestContinueLocation(Context context, LBSLocationListener lbsLocationListener, String userId,
                                        String isFromH5, long minInterval, float maxDistance, boolean isGPS, boolean needSpeed) {
        // maxDistance is forwarded as the minDistanceTime argument.
        requestLocationUpdatesContinuous(context, isGPS, minInterval, maxDistance, lbsLocationListener, userId, needSpeed, isFromH5);
    }
}
