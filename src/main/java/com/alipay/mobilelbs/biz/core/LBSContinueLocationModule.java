/*
 * Connects a public LBSLocationRequest and OnLBSLocationListener to the internal continuous
 * location path. startLocation copies the interval, biz type, speed flag, H5 flag and minimum
 * distance into an LBSContinueLocationParam, then hands it to the shared LBSLocationManager
 * together with a freshly built inner listener. stopLocation passes that same listener back to end
 * the session. The inner listener turns internal results into calls on the caller's listener
 * through the request's callback handler, mapping missing data to error codes.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.amap.api.location.AMapLocation;

import java.util.Map;

/**
 * 连续定位模块
 */
public class LBSContinueLocationModule {
    private static final String TAG = "LBSOnceLocationModule";
    
    // 连续定位请求参数，调用方定制
    private LBSLocationRequest mLocationRequest;
   
    // 连续定位结果的回调
    private OnLBSLocationListener mOnLBSLocationListener;    

    /**
     * 定位管理类，提供整个定位的功能
     */
    private LBSLocationManager mLocationManager;
    
    /**
     * 内部的定位回调接口
     */
    private LBSLocationInnerListener mLBSLocationListener;
   
    /**
     * Nothing starts here; the manager singleton is captured once for both start and stop.
     */
    public LBSContinueLocationModule(LBSLocationRequest request, OnLBSLocationListener listener) {
        mLocationRequest = request;
        mOnLBSLocationListener = listener;
        mLocationManager = LBSLocationManager.getInstance();
    }
    
    public void startLocation() {
        String traceLog = "requestContinueLocation, bizType="+mLocationRequest.getBizType()+",callbackInterval="+mLocationRequest.getCallbackInterval()+", isHighAccuracy="+mLocationRequest.isHighAccuracy();
        LoggerFactory.getTraceLogger().info(TAG, traceLog);
        // The listener is kept in a field because stopLocation must hand the same instance back to
        // the manager; calling stopLocation before startLocation passes null.
        mLBSLocationListener = initContinueLBSLocationListener();
        LBSContinueLocation.LBSContinueLocationParam locationParam = new LBSContinueLocation.LBSContinueLocationParam();
        // The callback interval becomes the client interval; 0 makes LBSContinueLocation fall back
        // to 2000 ms unless a switch overrides it.
        locationParam.interval = mLocationRequest.getCallbackInterval();
        locationParam.bizType = mLocationRequest.getBizType();
        locationParam.isNeedSpeed = mLocationRequest.isNeedSpeed();
        // The H5 decision combines the request's extra info with whether the caller's listener
        // class name contains "H5Location".
        locationParam.isH5 = LBSUtil.isH5(mLocationRequest.getExtraInfo(), mOnLBSLocationListener.getClass().getName().contains("H5Location"));
        locationParam.minDistance = getMinDistance();
        mLocationManager.startContinueLocation(mLBSLocationListener, locationParam);
    }
    
    private LBSLocationInnerListener initContinueLBSLocationListener() {
        return new LBSLocationInnerListener() {
            @Override
            public void onLocationUpdate(LBSLocationResult result) {
                // A null result or location is reported as a failure with code -1, never as an
                // update carrying null.
                LBSLocation location = (result == null) ? null : result.location;
                if (null != location) {
                    String msg = "initContinueLBSLocationListener, location="+location.getLatitude()+","+location.getLongitude()+","+location.getAccuracy()+","+location.getSpeed();
                    LoggerFactory.getTraceLogger().info(TAG, msg);
                    LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, location);
                } else {
                    int errorCode = -1;
                    LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(errorCode));
                }
            }

            @Override
            public void onLocationFailed(LBSLocationResult result) {
                // A null result becomes code 81; otherwise its own error code and AMap location
                // are passed through.
                int errorCode = (result == null) ? 81 : result.errorCode;
                AMapLocation aMapLocation = (result == null) ? null : result.amapLocation;
                LoggerFactory.getTraceLogger().info(TAG, "initContinueLBSLocationListener,error code:"+errorCode);
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(aMapLocation, errorCode));
            }
        };
    }

    private float getMinDistance() {
        try {
            // A missing map or key gives 0. The value must be a Float: an Integer 10 under
            // "MIN_DISTANCE" throws ClassCastException, which is logged and also gives 0.
            float minDistance = 0;
            Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
            if (null == extraInfo) {
                return minDistance;
            } else {
                Float tempMinDistance = (Float) extraInfo.get("MIN_DISTANCE");
                if (null != tempMinDistance) {
                    minDistance = tempMinDistance.floatValue();
                }
            }
            return minDistance;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "getMinDistance, error="+t);
        }
        return 0;
    }
    
    /**
     * 取消定位服务
     * 
     */
    public void stopLocation() {
        // The manager identifies the session by the listener instance created in startLocation.
        mLocationManager.stopContinueLocation(mLBSLocationListener);
    }
}
