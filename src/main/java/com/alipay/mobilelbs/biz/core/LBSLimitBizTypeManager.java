/*
 * Answers location and reverse-geocode requests for blacklisted biz types from cache only.
 * doWithBizTypeInBlackList chooses one of three cache paths by which listeners are present and
 * whether the request needs an address, and each path notifies the listeners and prints one
 * LBSOnceResultParam log. Every log carries LOCATION_BIZTYPE_IN_BLACKLIST as its error code, even
 * on a cache hit, plus the time elapsed since the caller's startTime. Updates and reverse-geocode
 * results are delivered directly on the calling thread, while failures go through
 * LBSUtil.onLocationFailed with the request's callback handler.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.model.LBSModel;
import com.alipay.mobilelbs.biz.util.LBSUtil;

/**
 * 黑名单业务类型的定位处理逻辑，只从缓存中取结果
 * 
 */
public class LBSLimitBizTypeManager {
    private static final String TAG = "LBSLimitBizTypeManager";

    /**
     * With both listeners null it returns without logging. Without a location listener it looks up
     * the address only. With needAddress it uses the combined lookup, even when reGeocodeListener
     * is null, in which case the address is only logged. Otherwise it looks up the location only.
     */
    public static void doWithBizTypeInBlackList(LBSLocationRequest request, OnLBSLocationListener locationListener, OnReGeocodeListener reGeocodeListener, long startTime) {
        LoggerFactory.getTraceLogger().info(TAG, "doWithBizTypeInBlackList, start");
        if (null == locationListener && null == reGeocodeListener) {
            LoggerFactory.getTraceLogger().info(TAG, "doWithBizTypeInBlackList, locationListener & reGeocodeListener is null");
            return;
        }
        
        if (null == locationListener) {
            // This path reads request.getLocation(), so an address-only request must carry
            // coordinates.
            getReGeocodeFromCache(request, reGeocodeListener, startTime);
            return;
        }
        
        boolean isNeedAddress = request.isNeedAddress();
        if (isNeedAddress) {
            getLocationAndReGeocodeFromCache(request, locationListener, reGeocodeListener, startTime);
            return;
        }
        
        getLocationFromCache(request, locationListener, startTime);
    }
    
    private static void getReGeocodeFromCache(LBSLocationRequest request, OnReGeocodeListener reGeoCodeListener, long startTime) {
        String isH5 = isH5(reGeoCodeListener);
        // Looks up by the request's coordinates and reGeoLevel. A miss passes null to the listener
        // instead of a failure.
        ReGeocodeResult reGeocodeWithLatLonFromCache = CacheManager.getInstance().getReGeocodeFromCache(request.getLocation().getLatitude(), request.getLocation().getLongitude(), request.getReGeoLevel());
        if (null != reGeoCodeListener) {
            reGeoCodeListener.onReGeocoded(reGeocodeWithLatLonFromCache);
        }
        LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeFromCache, result="+reGeocodeWithLatLonFromCache+",isH5="+isH5);
        LBSOnceResultParam param = new LBSOnceResultParam();
        param.isH5 = isH5;
        param.mSdkFlag = "T";
        param.mLocationMode = "";
        param.mServiceType = "3";
        // Location success is always "T" here because the coordinates came with the request;
        // mReGeoCodeSuccess is set only on a hit.
        param.isLocationSuccess = "T";
        param.mBizType = request.getBizType();
        param.mLBSLocation = request.getLocation();
        param.mReGeoCodeMode = "regeo_cache";
        param.mReGeoCodeLevel = request.getReGeoLevel();
        param.mErrorCode = String.valueOf(LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST);
        // Locating time and total time are equal, because the only work is a cache read.
        param.mLocatingInterval = System.currentTimeMillis() - startTime;
        param.mTotalInterval = param.mLocatingInterval;
        param.mCacheTimeValue = request.getCacheTimeInterval();
        param.mTimeoutValue = request.getTimeOut();
        if (null != reGeocodeWithLatLonFromCache) {
            param.mReGeoCodeSuccess = "T";
            param.mReGeoCodeAdcode = reGeocodeWithLatLonFromCache.getAdcode();
        }
        LBSLogManager.printLog(param.initLocationLog());
    }
    
    private static void getLocationFromCache(LBSLocationRequest request, OnLBSLocationListener locationListener, long startTime) {
        // The request's cache time interval is passed to the lookup and also logged as
        // mCacheTimeValue.
        LBSLocation location = CacheManager.getInstance().getLBSLocationFromCache(request.getCacheTimeInterval());
        LBSOnceResultParam param = new LBSOnceResultParam();
        param.mBizType = request.getBizType();
        param.mLocatingInterval = System.currentTimeMillis() - startTime;
        param.mTotalInterval = param.mLocatingInterval;
        param.mLocationMode = "cache";
        param.mReGeoCodeSuccess = "";
        param.isH5 = isH5(locationListener);
        param.mErrorCode = String.valueOf(LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST);
        param.mCacheTimeValue = request.getCacheTimeInterval();
        param.mTimeoutValue = request.getTimeOut();
        // On a hit the listener is called directly and both flags become "T". On a miss the
        // failure goes through the callback handler with the blacklist code, and isLocationSuccess
        // is left unset.
        if (null != location) {
            param.isLocationSuccess = "T";
            param.mLBSLocation = location;
            param.mSdkFlag = "T";
            if (null != locationListener) {
                locationListener.onLocationUpdate(location);
            }
        } else {
            LoggerFactory.getTraceLogger().info(TAG, "location == null");
            if (null != locationListener) {
                LBSUtil.onLocationFailed(request.getmCallBackHandler(), locationListener, LBSUtil.initLBSLocationErrorResult(null, LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST));
            }
        }
        LBSLogManager.printLog(param.initLocationLog());
    }
    
    private static void getLocationAndReGeocodeFromCache(LBSLocationRequest request, OnLBSLocationListener locationListener, OnReGeocodeListener reGeocodeListener, long startTime) {
        // One lookup returns both results. lbsModel is dereferenced, so the cache must return a
        // model even on a miss.
        LBSModel lbsModel = CacheManager.getInstance().getLBSLocationAndReGeocodeFromCache(request.getCacheTimeInterval(), request.getReGeoLevel());
        LBSLocation location = lbsModel.getmLBSLocation();
        ReGeocodeResult reGeocode = lbsModel.getmReGeocodeResult();
        LoggerFactory.getTraceLogger().info(TAG, "getLocationAndReGeocodeFromCache,location="+location+",reGeocode="+reGeocode);
        LBSOnceResultParam param = new LBSOnceResultParam();
        param.mBizType = request.getBizType();
        param.mLocatingInterval = System.currentTimeMillis() - startTime;
        param.mTotalInterval = param.mLocatingInterval;
        param.mLBSLocation = location;
        param.mLocationMode = "cache";
        param.isH5 = isH5(locationListener);
        param.mServiceType = "2";
        param.mReGeoCodeMode = "regeo_cache";
        param.mReGeoCodeLevel = request.getReGeoLevel();
        param.mErrorCode = String.valueOf(LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST);
        param.mCacheTimeValue = request.getCacheTimeInterval();
        param.mTimeoutValue = request.getTimeOut();
        // A reverse-geocode hit also sends the location to the listener, or a failure if only
        // the address was cached.
        if (null != reGeocode) {
            if (null != locationListener) {
                if (null != location) {
                    locationListener.onLocationUpdate(location);
                } else {
                    LBSUtil.onLocationFailed(request.getmCallBackHandler(), locationListener, LBSUtil.initLBSLocationErrorResult(null, LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST));
                }
            }
            if (null != reGeocodeListener) {
                reGeocodeListener.onReGeocoded(reGeocode);
            }
            // On an address hit mSdkFlag is always "T", but isLocationSuccess is set only when a
            // location came back as well.
            param.mSdkFlag = "T";
            if (null != location) {
                param.isLocationSuccess = "T";
            }
            param.mReGeoCodeSuccess = "T";
            param.mReGeoCodeAdcode = reGeocode.getAdcode();
            LBSLogManager.printLog(param.initLocationLog());
        } else {
            // Without an address the location alone decides the outcome, and mReGeoCodeSuccess
            // stays unset in this branch.
            if (null != location) {
                if (null != locationListener) {
                    locationListener.onLocationUpdate(location);
                }
                param.mSdkFlag = "T";
                param.isLocationSuccess = "T";
            } else {
                if (null != locationListener) {
                    LBSUtil.onLocationFailed(request.getmCallBackHandler(), locationListener, LBSUtil.initLBSLocationErrorResult(null, LBSUtil.LOCATION_BIZTYPE_IN_BLACKLIST));
                } 
            }
            LBSLogManager.printLog(param.initLocationLog());
        }
    }
    
    /**
     * Generic so it accepts either listener type. It gives "T" when the class name contains
     * "H5Location" and "F" otherwise, including for null.
     */
    private static <T> String isH5(T t) {
        return (null != t && t.getClass().getName().contains("H5Location")) ? "T" : "F";
    }
}
