/*
 * Routes location requests from the framework service to the matching module. A request whose biz
 * type is on the configured blacklist goes to the blacklist handler, whatever else it asks for.
 * Continuous requests start a continuous module that is remembered per listener until
 * stopLocation. Once requests take the location-with-reverse-geocode module when an address is
 * needed, otherwise the plain once module. getLastKnownLocation reads a recent location through
 * the same two modules and writes a log record of the outcome.
 */
package com.alipay.mobilelbs.biz.core;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSGetLastLocationResultParam;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位服务实现（App 启动时注册到框架）：
 * 黑名单业务只取缓存；单次定位需要地址时走定位+逆地理模块，否则走单次定位模块；
 * 连续定位交给连续定位模块，并记下模块以便停止。调用方没有指定回调 Handler 时，结果回到主线程。
 */
public class LBSLocationManagerServiceImpl implements LBSLocationManagerService {
    private static final String TAG = "LBSLocationManagerServiceImpl";

    /**
     * At most one continuous module per listener; a later request from the same listener replaces
     * the earlier one.
     */
    private final Map<OnLBSLocationListener, LBSContinueLocationModule> mContinueModules = new ConcurrentHashMap<OnLBSLocationListener, LBSContinueLocationModule>();

    @Override
    public void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener) {
        // Taken before any setup, so the time the modules measure includes routing.
        long startTime = System.currentTimeMillis();
        // A request without a handler gets one on the main looper, so its callbacks run on the
        // main thread.
        if (request.getmCallBackHandler() == null) {
            request.setmCallBackHandler(new Handler(Looper.getMainLooper()));
        }
        LoggerFactory.getTraceLogger().info(TAG, "locationWithRequest, bizType=" + request.getBizType()
                + ",once=" + request.isOnceLocation() + ",needAddress=" + request.isNeedAddress());
        // The blacklist is checked first, so a blacklisted biz type never starts a real location,
        // even a continuous one.
        if (LBSSwitchConfig.isInCONFIG_KEY_LOCATE_BLACKLIST_BIZTYPE(request.getBizType())) {
            LBSLimitBizTypeManager.doWithBizTypeInBlackList(request, listener, null, startTime);
        } else if (!request.isOnceLocation()) {
            LBSContinueLocationModule module = new LBSContinueLocationModule(request, listener);
            // The old module for this listener is stopped before the new one starts, so both never
            // run at once.
            LBSContinueLocationModule previous = mContinueModules.put(listener, module);
            if (previous != null) {
                previous.stopLocation();
            }
            module.startLocation();
        } else if (request.isNeedAddress()) {
            new LBSLocationAndReGeoCodeModule(request, listener, null, startTime).startLocation();
        } else {
            new LBSOnceLocationModule(request, listener, startTime).startLocation();
        }
    }

    @Override
    public LBSLocation getLastKnownLocation(LBSLocationRequest request) {
        // A null request is replaced by a default that wants an address, uses the last-location
        // cache interval and reverse-geocode level 5.
        if (request == null) {
            request = new LBSLocationRequest();
            request.setNeedAddress(true);
            request.setCacheTimeInterval(LAST_LOCATION_CACHETIME);
            request.setReGeoLevel(5);
        }
        long requestTime = System.currentTimeMillis();
        // A module built with no listener is used here only to read a recent location, not to
        // start locating.
        LBSLocation location = request.isNeedAddress()
                ? new LBSLocationAndReGeoCodeModule(request, null, null, requestTime).getLastKnownLocation()
                : new LBSOnceLocationModule(request, null, requestTime).getLastKnownLocation();

        LBSGetLastLocationResultParam param = new LBSGetLastLocationResultParam();
        param.mBizType = request.getBizType();
        param.mCacheTime = request.getCacheTimeInterval();
        param.mRequestTime = requestTime;
        // When nothing is found, the log keeps default values and no "T" flag. The log is written
        // either way.
        if (location != null) {
            param.mFlag = "T";
            param.mLocateTime = location.getLocationtime();
            param.mLatitude = location.getLatitude();
            param.mLongitude = location.getLongitude();
            param.mCityAdcode = location.getCityAdcode();
            param.mRegecodeFlag = location.isReGeocoded() ? "T" : "F";
        }
        LBSLogManager.printLog(param.initLocationLog());
        return location;
    }

    @Override
    public void stopLocation(OnLBSLocationListener listener) {
        // A null listener counts as "not found", since the concurrent map rejects null keys. An
        // unknown listener is only logged.
        LBSContinueLocationModule module = listener == null ? null : mContinueModules.remove(listener);
        LoggerFactory.getTraceLogger().info(TAG, "stopLocation, found=" + (module != null));
        if (module != null) {
            module.stopLocation();
        }
    }
}
