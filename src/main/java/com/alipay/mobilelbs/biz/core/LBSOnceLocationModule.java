/*
 * Answers a single location request, either from cache alone or from cache and then a live fix,
 * and delivers the outcome to the caller's listener through its callback handler. startLocation
 * picks the path from the request rule, and a cache miss goes through an authorization check to
 * LBSLocationManager.startOnceLocation. A live success runs in a pooled runnable that may correct
 * the fix by RPC, caches it and reports it. A live failure falls back to Wi-Fi compensation, which
 * can run alongside a GPS fix or be followed by a resident-location lookup. Every path fills the
 * shared mResultParam and ends with printLog, and a timeout tracker stops late callbacks from
 * reaching the listener. setFromInner must be called before startLocation, because it decides
 * whether the tracker and the log are used.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.lbs.LBSRequestRule;
import com.alipay.mobile.common.lbs.resident.ResidentParam;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.fulllink.MPFullLinkWrapper;
import com.alipay.mobilelbs.biz.mpaas.MPLocationReportWrapper;
import com.alipay.mobilelbs.biz.permission.MPPermissionUtils;
import com.alipay.mobilelbs.biz.permission.PermissionUtils;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.TimeOutTracker;
import com.alipay.mobilelbs.rpc.locateoptimize.LocateOptimizeService;
import com.alipay.mobilelbs.rpc.locateoptimize.req.LocateOptimizeRequestPB;
import com.alipay.mobilelbs.rpc.locateoptimize.resp.LocateOptimizeResponsePB;

import java.util.Locale;
import java.util.Map;

/**
 * Each instance serves one request. Its fields carry state across the asynchronous callbacks and
 * the pooled runnable, which is why the first-result flag for the two compensations is guarded by
 * a lock.
 */
public class LBSOnceLocationModule {
    private Context mContext;
    private OnLBSLocationListener mOnLBSLocationListener;
    private LBSLocationRequest mLocationRequest;
    private LBSLocationManager mLocationManager;
    private CacheManager mCacheManager;
    /**
     * Start time in milliseconds supplied by the caller. getIntervalTime measures from it, so any
     * time spent before construction is included in the reported interval.
     */
    private long mStartTime;
    /**
     * Created only by startTimeoutTracker when the request is not inner. While it is null,
     * isLocationTimeout returns false.
     */
    private TimeOutTracker mTimeOutTracker;
    private LBSLocationInnerListener mLBSLocationListener;
    private LBSOnceResultParam mResultParam;
    private static final String TAG = "LBSOnceLocationModule";
    /**
     * Read once in initParam from the request's extra info and forwarded to the one-shot locator
     * as isWifiscan.
     */
    private boolean isWaitScanWifi;
    /**
     * When true, no timeout tracker is started and printLog writes nothing. Because of this, only
     * outer requests can time out or be logged.
     */
    private boolean isFromInner;
    /**
     * Controls the correction RPC. An empty value makes isNeedOptimize consult the config
     * whitelist, and any other value enables correction only if it equals "T". The compensation
     * paths set "F" to skip correction.
     */
    private String mOptimize;
    /**
     * Holds the primary locator's error code while a compensation result is processed, so
     * onListenerCallBack can copy it back into mErrorCode.
     */
    private String mAmapErrorCode;
    /**
     * Guards compensationBackFlag, which both the Wi-Fi and the GPS compensation listeners read
     * and write.
     */
    private Object compensationLock = new Object();
    //wifi定位和gps定位先返回结果的标志位 0=初始状态，1=首个结果为定位成功，2=首个结果为定位失败
    private int compensationBackFlag = 0;
    /**
     * Extra-info key whose Boolean value requests waiting for a fresh Wi-Fi scan. isWaitScanWifi
     * reads it.
     */
    public static final String EXTRA_INFO_LOCATION_LATEST_KEY = "EXTRA_INFO_LOCATION_LATEST";
    /**
     * Passes a null result param, so initParam builds one from the request.
     */
    public LBSOnceLocationModule(LBSLocationRequest request, OnLBSLocationListener listener, long mStartTime) {
        this(request, listener, null, mStartTime);
    }

    /**
     * Takes the context and the manager singletons first, because initParam then reads
     * mLocationRequest and mOnLBSLocationListener.
     */
    public LBSOnceLocationModule(LBSLocationRequest request, OnLBSLocationListener onLBSLocationListener, LBSOnceResultParam param, long startTime) {
        mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        mLocationManager = LBSLocationManager.getInstance();
        mCacheManager = CacheManager.getInstance();
        mLocationRequest = request;
        mOnLBSLocationListener = onLBSLocationListener;
        mStartTime = startTime;
        mResultParam = param;
        isFromInner = false;
        mOptimize = "";
        mAmapErrorCode = "";
        initParam();
    }


    /**
     * A result param supplied by the caller is kept untouched, while a null one is filled from the
     * request. isWaitScanWifi is computed in both cases.
     */
    private void initParam() {
        if (mResultParam == null) {
            mResultParam = new LBSOnceResultParam();
            mResultParam.mBizType = mLocationRequest.getBizType();
            // "rpc" marks that reverse geocoding was asked for, and an empty string marks that it
            // was not.
            mResultParam.mReGeoCodeMode = mLocationRequest.isNeedAddress() ? "rpc" : "";
            mResultParam.mReGeoCodeLevel = mLocationRequest.getReGeoLevel();
            mResultParam.mTimeoutValue = mLocationRequest.getTimeOut();
            mResultParam.mCacheTimeValue = mLocationRequest.getCacheTimeInterval();
            // True only when the constructing thread is the main looper's thread.
            mResultParam.mRequestInMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            mResultParam.mRequestRule = mLocationRequest.getRequestRule();
            // A rule of 0 is treated as unset and replaced by the cache-and-RPC rule.
            if (mResultParam.mRequestRule == 0)
                mResultParam.mRequestRule = LBSRequestRule.onlyLocationWithCacheAndRpc();
            if (mOnLBSLocationListener != null)
                mResultParam.isH5 = LBSUtil.isH5(mLocationRequest.getExtraInfo(), mOnLBSLocationListener.getClass().getName().contains("H5Location"));
            LBSUtil.initPageUrlAndRequestSource(mLocationRequest, mResultParam);
        }
        isWaitScanWifi = isWaitScanWifi();
    }

    public void startLocation() {
        // Only the low four bits select the mode. For example, rule 0x12 masks to 2, which gives
        // cache then live, and 0x01 gives cache only. Every other value, including 0, also takes
        // the cache-then-live path.
        int rule = mResultParam.mRequestRule & 0xf;
        switch (rule) {
            case 1:
                startLocationWithCache();
                break;
            case 2:
                startLocationWithCacheAndRpc();
                break;
            default:
                startLocationWithCacheAndRpc();
                break;
        }
    }

    /**
     * The cache-only path starts no timeout tracker, fills no result param and prints no log. A
     * miss fails with the cache-null error code.
     */
    private void startLocationWithCache() {
        LBSLocation cacheLocation = getLBSLocationListFromCache(mLocationRequest.getCacheTimeInterval());
        LoggerFactory.getTraceLogger().info(TAG, "startLocationWithCache, cacheLocation=" + cacheLocation + ",bizType=" + mResultParam.mBizType);
        if (cacheLocation != null) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, cacheLocation);
        } else {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener,
                    LBSUtil.initLBSLocationErrorResult(LBSUtil.LOCATION_ERROR_CODE_CACHE_NULL));
        }
    }

    /**
     * Records a cache hit in the result param, with mode "cache" and both success and SDK flags
     * "T", then delivers the location and logs it.
     */
    private void onLocationCacheExist(LBSLocation cacheLocation) {
        LoggerFactory.getTraceLogger().info(TAG, "onLocationCacheExist, isCompensation=" + cacheLocation.isWifiCompensation() + ",isH5=" + mResultParam.isH5 + ",serviceType=" + mResultParam.mServiceType + ", amap_errorCode=" + mAmapErrorCode + ",biztype=" + mResultParam.mBizType);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLBSLocation = cacheLocation;
        mResultParam.mLocationMode = "cache";
        LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, cacheLocation);
        printLog();
    }

    private void startLocationWithCacheAndRpc() {
        // The tracker is started before the cache lookup, so the configured timeout covers the
        // whole request.
        startTimeoutTracker();
        LBSLocation cacheLocation = getLBSLocationListFromCache(mLocationRequest.getCacheTimeInterval());
        if (cacheLocation != null) {
            onLocationCacheExist(cacheLocation);
        } else {
            requestLocationFromLBS();
        }
    }

    /**
     * Three routes lead to the live request. With the "authguide later" switch on, the request
     * goes ahead and any permission prompt waits for a failure (see showLocationAuthGuide). With
     * the per-biz auth-guide switch on, app permission and the GPS switch are checked first.
     * Otherwise the request goes ahead directly.
     */
    private void requestLocationFromLBS() {
        if (LBSSwitchConfig.isCONFIG_KEY_LOCATION_AUTHGUIDE_LATER_KEY()) {
            requestOnceLocationFromLBS();
        } else {
            if (LBSSwitchConfig.isCONFIG_KEY_LOCATION_AUTHGUIDE_KEY(mResultParam.mBizType)) {
                boolean isAppAuthOpen = LBSCommonUtil.isAppPermissionOPen();
                boolean isGpsSwitchOn = LBSCommonUtil.isGpsSwitchOPen();
                // Both the app permission and the system GPS switch must be on, or no live request
                // is made.
                if (isAppAuthOpen && isGpsSwitchOn) {
                    requestOnceLocationFromLBS();
                } else {
                    //全链路白名单业务上报未授权异常
                    if (LBSSwitchConfig.fl_lbs_exp_white_biz(mResultParam.mBizType)) {
                        MPFullLinkWrapper.logException(MPFullLinkWrapper.createLogException(mResultParam));
                    }
                    // The error is reported and logged before the permission prompt is requested,
                    // so the caller never waits for the prompt.
                    noAuthErrorCallBack(isAppAuthOpen, isGpsSwitchOn);
                    // For example, biz type "abc" gives the key "LBS-abc".
                    String businessKey = "LBS-" + mResultParam.mBizType;
                    requestPermission(isGpsSwitchOn, businessKey);
                }
            } else {
                requestOnceLocationFromLBS();
            }
        }
    }


    /**
     * 动态检查一遍系统设置是否存在
     */
    private void requestPermission(boolean isGpsSwitchOn, String businessKey) {
        // Does nothing unless MPPermissionUtils reports that the permission is defined.
        if (!MPPermissionUtils.isPermissionDefined()) return;
        PermissionUtils.tryRequestPermission(isGpsSwitchOn, businessKey);
    }

    /**
     * 延后展示系统设置以及App 授权弹框
     */
    private void showLocationAuthGuide() {
        // Applies only to biz types listed under "locate_authguide_later_biztype_list". It is
        // called after the failure has been logged, and prompts only when the app permission or
        // the GPS switch is off.
        if (LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType, "locate_authguide_later_biztype_list")) {
            boolean isAppAuthOpen = LBSCommonUtil.isAppPermissionOPen();
            boolean isGpsSwitchOn = LBSCommonUtil.isGpsSwitchOPen();
            if (isAppAuthOpen && isGpsSwitchOn) {
                return;
            } else {
                String businessKey = "LBS-" + mResultParam.mBizType;
                requestPermission(isGpsSwitchOn, businessKey);
            }
        }
    }

    /**
     * Chooses the error code from the two flags. Both off gives NO_APP_AND_GPS_AUTH, only GPS off
     * gives NO_GPS_AUTH, and only app permission off keeps NO_APP_AUTH.
     */
    private void noAuthErrorCallBack(boolean isAppAuthOpen, boolean isGpsSwitchOn) {
        int mErrorCode = LBSUtil.LOCATION_ERROR_CODE_NO_APP_AUTH;
        if (!isAppAuthOpen && !isGpsSwitchOn) {
            mErrorCode = LBSUtil.LOCATION_ERROR_CODE_NO_APP_AND_GPS_AUTH;
        } else if (!isGpsSwitchOn) {
            mErrorCode = LBSUtil.LOCATION_ERROR_CODE_NO_GPS_AUTH;
        }
        mResultParam.mErrorCode = String.valueOf(mErrorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailed, biztype=" + mResultParam.mBizType);
        // After a timeout the listener is not called again, but the log is still printed.
        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mErrorCode));
        }
        printLog();
    }

    private void startTimeoutTracker() {
        LoggerFactory.getTraceLogger().info(TAG, "startTimeoutTracker, isFromInner=" + isFromInner);
        if (!isFromInner) {
            // The tracker receives the listener, the callback handler, the biz type and the
            // request timeout.
            mTimeOutTracker = new TimeOutTracker(mOnLBSLocationListener, mLocationRequest.getmCallBackHandler(), mResultParam.mBizType, mLocationRequest.getTimeOut());
            mTimeOutTracker.start();
        }
    }

    /**
     * Refreshes the AMap cache before reading. interval is the maximum cache age handed to
     * CacheManager.
     */
    private LBSLocation getLBSLocationListFromCache(long interval) {
        LoggerFactory.getTraceLogger().info(TAG, "getLBSLocationListFromCache, interval=" + interval);
        LBSUtil.checkAMapCache(mContext);
        LBSLocation cacheLocation = mCacheManager.getLBSLocationFromCache(interval);
        if (cacheLocation != null) {
            // Marked as cache so the log line in the optimize runnable and later consumers can
            // tell it apart from a live fix.
            cacheLocation.setCache(true);
        }
        return cacheLocation;
    }

    private void requestOnceLocationFromLBS() {
        LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocationFromLBS, start");
        // Stored in a field, and both callbacks route into this instance's wrap methods.
        mLBSLocationListener = initLBSLocationInnerListener();
        mLocationManager.startOnceLocation(mLBSLocationListener, initLBSOnceLocationParam());
    }

    private LBSLocationInnerListener initLBSLocationInnerListener() {
        LBSLocationInnerListener listener = new LBSLocationInnerListener() {

            @Override
            public void onLocationUpdate(LBSLocationResult result) {
                wrapLBSLocationUpdate(result);
            }

            @Override
            public void onLocationFailed(LBSLocationResult result) {
                wrapLBSLocationFailed(result);
            }

        };
        return listener;
    }

    private LBSOnceLocation.LBSOnceLocationParam initLBSOnceLocationParam() {
        LBSOnceLocation.LBSOnceLocationParam param = new LBSOnceLocation.LBSOnceLocationParam();
        param.bizType = mResultParam.mBizType;
        param.isH5 = mResultParam.isH5;
        param.cacheTime = mLocationRequest.getCacheTimeInterval();
        param.overTime = mLocationRequest.getTimeOut();
        // Mode 0 is used for high accuracy and mode 2 otherwise.
        param.locationMode = mLocationRequest.isHighAccuracy() ? 0 : 2;
        param.isNeedSpeed = mLocationRequest.isNeedSpeed();
        param.isWifiscan = isWaitScanWifi;
        // Taken from the "LOCATION_FROM_AMAP_APP" extra, and false when that extra is missing or
        // unreadable.
        param.sdkLocationFailedisFromAPP = isLocationFromAMapApp();
        return param;
    }

    /**
     * Inner requests and requests without a tracker always count as not timed out, so their
     * results are always delivered.
     */
    private boolean isLocationTimeout() {
        if (!isFromInner && mTimeOutTracker != null) {
            boolean isTimeOut = mTimeOutTracker.hasTimeOutExecuted(TAG + ",isLocationTimeout");
            LoggerFactory.getTraceLogger().info(TAG, "isLocationTimeout, biztype=" + mResultParam.mBizType + ",timeout=" + isTimeOut);
            return isTimeOut;
        }
        return false;
    }

    //定位成功后的回调
    private void wrapLBSLocationUpdate(LBSLocationResult result) {
        // A null result is handled the same as a null location, with request mode -1.
        LBSLocation lbsLocation = result == null ? null : result.location;
        mResultParam.mAMapLocation = result == null ? null : result.amapLocation;
        mResultParam.mRequestMode = result == null ? -1 : result.locationMode;
        if (lbsLocation == null) {
            LoggerFactory.getTraceLogger().info(TAG, "wrapLocationUpdate, location==null");
            mResultParam.mTimeOut = isLocationTimeout();
            // The log's error code is "-2", matching the error passed to the listener.
            mResultParam.mErrorCode = "-2";
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(-2));
            }
            printLog();
        } else {
            // Cleared so that a primary success decides correction from the whitelist and does not
            // carry an error code left by an earlier compensation.
            mOptimize = "";
            mAmapErrorCode = "";
            // Processing is moved to the pool because the runnable may block on the correction
            // RPC.
            LBSUtil.startThreadInThreadPool(initOptimizeLocationRunnable(lbsLocation));
        }
    }

    //定位失败后的回调，wifi补偿等
    private void wrapLBSLocationFailed(LBSLocationResult result) {
        // A null result is reported with error code 81.
        int mErrorCode = result == null ? 81 : result.errorCode;
        mResultParam.mErrorCode = String.valueOf(mErrorCode);
        mResultParam.mAMapLocation = result == null ? null : result.amapLocation;
        mResultParam.mRequestMode = result == null ? -1 : result.locationMode;
        if (isNeedWifiLocation(mErrorCode)) {
            // Biz types listed under "locate_with_gps_when_location_failed" race Wi-Fi against
            // GPS, and all others try Wi-Fi only.
            if (LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType, "locate_with_gps_when_location_failed")) {
                tryToGetLocationWithWifiAndGps(mErrorCode);
            } else {
                tryToGetLocationByWifi(mErrorCode);
            }
        } else {
            mResultParam.mTimeOut = isLocationTimeout();
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
            LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailed, biztype=" + mResultParam.mBizType);

            // The full-link exception is logged only when the config value read for
            // "fl_lbs_exp_white_biz" equals the biz type exactly.
            if (LBSSwitchConfig.getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities").equals(mResultParam.mBizType)) {
                MPFullLinkWrapper.logException(MPFullLinkWrapper.errorCode(mErrorCode,mResultParam));
            }
            if (!mResultParam.mTimeOut) {
                // The AMap location is passed along so the error result can carry its details.
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, mErrorCode));
            }
            printLog();
            //日志打印后再展示定位授权弹框
            showLocationAuthGuide();
        }
    }

    /**
     * gdErrorCode is the primary locator's error. It is what the caller finally sees if
     * compensation also fails.
     */
    private void tryToGetLocationByWifi(final int gdErrorCode) {
        LBSWifiLocation wifiLocation = new LBSWifiLocation(mResultParam.mBizType, new LBSWifiLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation location) {
                onWifiLocationUpdate(location);
            }

            @Override
            public void onLocationFailed(int errorCode) {
                //配置了常驻点补偿的业务，wifi定位失败后尝试常驻点定位
                if (LBSSwitchConfig.isConfigContainsBizType(mResultParam.mBizType, "need_resident_location_compensation")) {
                    // Biz types listed under "need_resident_location_compensation" try the user's
                    // resident location before giving up.
                    locateWithResidentWhenWifiLocationFailed(gdErrorCode, errorCode);
                } else {
                    onWifiLocationFailed(gdErrorCode, errorCode);
                }

                //补偿失败时定位为空，打全链路
                if (LBSSwitchConfig.getSwitchValueFromConfigService("fl_lbs_exp_white_biz", "utilities").equals(mResultParam.mBizType)) {
                    MPFullLinkWrapper.logException(MPFullLinkWrapper.lbs_wifi_error(errorCode,mResultParam));
                }
            }
        });
        wifiLocation.tryToGetLocationByWifi();
    }

    private void onWifiLocationUpdate(LBSLocation location) {
        LoggerFactory.getTraceLogger().info(TAG, "tryToGetLocationByWifi, latitude=" + location.getLatitude() + ",longitude=" + location.getLongitude() + ",accuracy=" + location.getAccuracy() + ",bizType=" + mResultParam.mBizType);
        // "F" skips the correction RPC for the Wi-Fi fix. The saved primary error lets
        // onListenerCallBack report why compensation was needed.
        mOptimize = "F";
        mResultParam.isCompensation = "T";
        mAmapErrorCode = mResultParam.mErrorCode;
        LBSUtil.startThreadInThreadPool(initOptimizeLocationRunnable(location));
    }

    /**
     * Records both error codes. isCompensation stays "T" except when the Wi-Fi error is the
     * no-Wi-Fi or the switch-off code, in which case it becomes "F".
     */
    private void initParamOnWifiLocationFailed(int gdErrorCode, int errorCode) {
        LoggerFactory.getTraceLogger().info(TAG, "initParamOnWifiLocationFailed, biztype=" + mResultParam.mBizType + ", wifiErrorcode=" + errorCode);
        mResultParam.mErrorCode = String.valueOf(gdErrorCode);
        mResultParam.mWifiErrorCode = String.valueOf(errorCode);
        mResultParam.isCompensation = "T";
        boolean isNoWifi = LBSUtil.WIFI_LOCATION_ERROR_NOWIFI == errorCode;
        boolean isSwitchClose = LBSUtil.WIFI_LOCATION_ERROR_SWITCH == errorCode;
        if (isNoWifi || isSwitchClose) mResultParam.isCompensation = "F";
    }

    /**
     * The caller receives the primary error code, not the Wi-Fi one, which goes only into the log
     * field.
     */
    private void onWifiLocationFailed(int gdErrorCode, int errorCode) {
        initParamOnWifiLocationFailed(gdErrorCode, errorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, gdErrorCode));
        }
        printLog();
    }

    /**
     * Without a user id the resident lookup is skipped and the request fails as an ordinary Wi-Fi
     * failure.
     */
    private void locateWithResidentWhenWifiLocationFailed(int gdErrorCode, int errorCode) {
        ResidentParam residentParam = new ResidentParam();
        residentParam.bizType = mResultParam.mBizType;
        residentParam.userId = LoggerFactory.getLogContext().getUserId();
        if (TextUtils.isEmpty(residentParam.userId)) {
            onWifiLocationFailed(gdErrorCode, errorCode);
            return;
        }
        LBSResidentLocation residentLocation = new LBSResidentLocation();
        // The call is synchronous, so the outcome is decided on the current callback thread.
        ResidentResult residentResult = residentLocation.getResidentLocation(residentParam, false);
        initParamOnWifiLocationFailed(gdErrorCode, errorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        mResultParam.isResidentCompensation = "T";
        // Only status 100 counts as success. A null result is logged as "-1", and any other status
        // is logged as its number.
        if (residentResult == null || residentResult.status != 100) {
            mResultParam.residentCompensationErrorCode = residentResult != null ? String.valueOf(residentResult.status) : "-1";
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, gdErrorCode));
            }
            printLog();
        } else {
            mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
            // The resident fix goes to the listener directly, without the optimize runnable and
            // without a cache write.
            mResultParam.mLBSLocation = LBSUtil.initLBSLocationFromResidentResult(residentResult);
            mResultParam.mLocationMode = "lbs";
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mResultParam.mLBSLocation);
            }
            printLog();
        }
    }

    /**
     * Starts Wi-Fi and GPS compensation together. getCompensationFlag records which answered
     * first, and the two listeners use that to decide who reports.
     */
    private void tryToGetLocationWithWifiAndGps(final int gdErrorCode) {
        LBSWifiLocation wifiLocation = new LBSWifiLocation(mResultParam.mBizType, new LBSWifiLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation location) {
                // A Wi-Fi success reports when it is first (flag 0) or when the first answer was a
                // failure (flag 2). If GPS already succeeded (flag 1), the fix is only cached.
                int temFlag = getCompensationFlag(true);
                if (temFlag == 0 || temFlag == 2) {
                    onWifiLocationUpdate(location);
                } else {
                    CacheManager.getInstance().addLBSLocationToCache(location);
                }
            }

            @Override
            public void onLocationFailed(int errorCode) {
                int temFlag = getCompensationFlag(false);
                // A Wi-Fi failure reports only when GPS already failed (flag 2). When it is first
                // it waits for GPS, and when GPS already succeeded it is dropped. So exactly one
                // failure is reported, by whichever of the two fails second.
                if (temFlag != 0 && temFlag != 1) {
                    onWifiLocationFailed(gdErrorCode, errorCode);
                }
            }
        });
        wifiLocation.tryToGetLocationByWifi();
        compensationLocationWithGps();
    }

    private void compensationLocationWithGps() {
        LoggerFactory.getTraceLogger().info(TAG, "compensationLocationWithGps, start");
        // Uses the GPS-only entry point with its own parameters and listener.
        mLocationManager.startOnceLocationWithGps(initGpsLBSLocationInnerListener(), initGpsLBSOnceLocationParam());
    }

    private LBSOnceLocationWithGpsParam initGpsLBSOnceLocationParam() {
        LBSOnceLocationWithGpsParam gpsParam = new LBSOnceLocationWithGpsParam();
        gpsParam.mBizType = mResultParam.mBizType;
        gpsParam.isH5 = mResultParam.isH5;
        gpsParam.mCacheTime = mLocationRequest.getCacheTimeInterval();
        gpsParam.mOverTime = mLocationRequest.getTimeOut();
        return gpsParam;
    }

    private LBSLocationInnerListener initGpsLBSLocationInnerListener() {
        LBSLocationInnerListener listener = new LBSLocationInnerListener() {
            @Override
            public void onLocationUpdate(LBSLocationResult result) {
                // The same arbitration as the Wi-Fi listener, except that a GPS success arriving
                // after a Wi-Fi success is dropped rather than cached.
                int temFlag = getCompensationFlag(true);
                if (temFlag == 0 || temFlag == 2) {
                    wrapLBSLocationUpdateWithGps(result);
                }
            }

            @Override
            public void onLocationFailed(LBSLocationResult result) {
                int temFlag = getCompensationFlag(false);
                if (temFlag != 0 && temFlag != 1) {
                    wrapLBSLocationFailedWithGps(result);
                }
            }
        };
        return listener;
    }


    /**
     * Handles a GPS compensation success, skipping correction and saving the primary error like
     * the Wi-Fi path. A null location reports the primary error code, parsed back into an int.
     */
    private void wrapLBSLocationUpdateWithGps(LBSLocationResult result) {
        mOptimize = "F";
        mResultParam.isGpsCompensation = "T";
        mAmapErrorCode = mResultParam.mErrorCode;
        LBSLocation location = result.location;
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationUpdateWithGps, location==null");
            mResultParam.mTimeOut = isLocationTimeout();
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(changeStringToIntError(mResultParam.mErrorCode)));
            }
            printLog();
        } else {
            //格式化经纬度，保留小数点后6位
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            try {
                // Locale.US guarantees a '.' decimal separator, so parseDouble can read the text
                // back. For example, 30.1234567 becomes "30.123457" and then 30.123457. If
                // formatting fails, the raw coordinates are kept.
                latitude = Double.parseDouble(String.format(Locale.US, "%.6f", latitude));
                longitude = Double.parseDouble(String.format(Locale.US, "%.6f", longitude));
                location.setLatitude(latitude);
                location.setLongitude(longitude);
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationUpdateWithGps, error=" + t);
            }
            // Unlike the Wi-Fi path, the GPS fix is delivered here directly, with no correction
            // RPC and no cache write.
            mResultParam.mTimeOut = isLocationTimeout();
            mResultParam.mLocatingInterval = getIntervalTime();
            mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
            mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
            mResultParam.mLBSLocation = location;
            mResultParam.mLocationMode = "lbs";
            mResultParam.mSdkFlag = "T";
            if (!mResultParam.mTimeOut) {
                LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, location);
            }
            printLog();
            LoggerFactory.getTraceLogger().info(TAG, "onListenerCallBack, end");
        }
    }

    /**
     * The GPS error code goes only into the log, and the caller receives the primary error code.
     */
    private void wrapLBSLocationFailedWithGps(LBSLocationResult result) {
        LoggerFactory.getTraceLogger().info(TAG, "wrapLBSLocationFailedWithGps, biztype=" + mResultParam.mBizType + ", gpsErrorcode=" + result.errorCode);
        mResultParam.mTimeOut = isLocationTimeout();
        mResultParam.gpsCompensationErrorCode = String.valueOf(result.errorCode);
        mResultParam.isGpsCompensation = "T";
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(mResultParam.mAMapLocation, changeStringToIntError(mResultParam.mErrorCode)));
        }
        printLog();
    }

    /**
     * Returns -1 when the string is null or not an integer, because Integer.parseInt throws and
     * the exception is caught.
     */
    private int changeStringToIntError(String errorCode) {
        int code = -1;
        try {
            code = Integer.parseInt(errorCode);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().info(TAG, "changeStringToIntError, errorcode=" + errorCode);
        }
        return code;
    }

    /**
     * Every error code other than 12 leads to Wi-Fi compensation. For code 12, compensation
     * happens only when the biz type is in the no-auth whitelist or the app holds location
     * permission.
     */
    private boolean isNeedWifiLocation(int errorCode) {
        LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, errorCode=" + errorCode);
        if (errorCode != 12) {
            return true;
        } else if (isBizTypeInWifiWhiteList()) {
            LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, bizType=" + mResultParam.mBizType);
            return true;
        } else {
            if (LBSCommonUtil.hasLocationPermission()) {
                LoggerFactory.getTraceLogger().info(TAG, "isNeedWifiLocation, has permission");
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean isBizTypeInWifiWhiteList() {
        String androidNoAuthSwitch = LBSSwitchConfig.android_wifi_location_when_no_auth();
        String bizList = LBSSwitchConfig.android_locate_compensation_bizList();
        LoggerFactory.getTraceLogger().info(TAG, "android_wifi_location_when_no_auth=" + androidNoAuthSwitch + ",android_locate_compensation_bizList=" + bizList);
        // The switch must be exactly "true" and the list non-empty.
        boolean switchFlag = !TextUtils.isEmpty(bizList) && !TextUtils.isEmpty(androidNoAuthSwitch) && androidNoAuthSwitch.equals("true");
        if (switchFlag) {
            // Entries are matched exactly without trimming, so the list "a, b" does not match biz
            // type "b".
            String[] strArray = bizList.split(",");
            for (String biz : strArray) {
                if (biz.equals(mResultParam.mBizType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the pooled task that finishes a successful fix. It optionally corrects the
     * coordinates by RPC, stamps the local time, caches the fix, uploads Wi-Fi compensation fixes
     * and then reports. The passed location is changed in place.
     */
    private Runnable initOptimizeLocationRunnable(final LBSLocation location) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean needOptimize = isNeedOptimize(location.getAccuracy());
                LoggerFactory.getTraceLogger().info(TAG, "initRunnable, latitude=" + location.getLatitude() + ",longitude=" + location.getLongitude() + ",accuracy=" + location.getAccuracy() + ",isCache=" + location.isCache() + ",needOptimize=" + needOptimize + ",needAddress=" + false + ",appKey=" + mResultParam.mBizType);
                if (needOptimize) {
                    LocateOptimizeResponsePB locateOptimizeResponsePB = doNeedOptimizeRequest(mResultParam.mBizType, location.getAccuracy(), location.getLatitude(), location.getLongitude());
                    // A null response (the RPC threw) or a status other than 200 leaves the
                    // original coordinates unchanged.
                    if (locateOptimizeResponsePB != null && locateOptimizeResponsePB.statusCode == 200) {
                        location.setLatitude(locateOptimizeResponsePB.latitude);
                        location.setLongitude(locateOptimizeResponsePB.longitude);
                        double accuracy = locateOptimizeResponsePB.accuracy;
                        location.setAccuracy((float) accuracy);
                        mResultParam.isRectify = "T";
                        LoggerFactory.getTraceLogger().info(TAG, "initRunnable, optimize latitude:" + locateOptimizeResponsePB.latitude + ",longitude:" + locateOptimizeResponsePB.longitude + ",accuracy:" + locateOptimizeResponsePB.accuracy);
                    } else {
                        LoggerFactory.getTraceLogger().info(TAG, "initRunnable, optimize failed");
                    }
                }
                // The timestamp is set after correction, so the cached entry's age starts when the
                // result is stored.
                location.setLocalTime(System.currentTimeMillis());
                mCacheManager.addLBSLocationToCache(location);
                if (location.isWifiCompensation()) {
                    // Only Wi-Fi compensation fixes are uploaded. The flag is true only for biz
                    // type "reportDeviceLocation".
                    MPLocationReportWrapper.uploadLocation(location, "reportDeviceLocation".equals(mResultParam.mBizType));
                }
                onListenerCallBack(location);
            }
        };
        return runnable;
    }

    /**
     * 请求服务端纠偏定位
     */
    private LocateOptimizeResponsePB doNeedOptimizeRequest(String appKey, double accuracy, double latitude, double longitude) {
        LocateOptimizeResponsePB response = null;
        try {
            LocateOptimizeService locateOptimizeService = ((RpcService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(RpcService.class.getName())).getPBRpcProxy(LocateOptimizeService.class);
            LocateOptimizeRequestPB request = new LocateOptimizeRequestPB();
            request.appKey = appKey;
            request.accuracy = accuracy;
            request.latitude = latitude;
            request.longitude = longitude;
            request.utdid = DeviceInfo.getInstance().getmDid();
            request.imei = DeviceInfo.getInstance().getImei();
            request.os = "android";
            request.bssids = LBSCommonUtil.getBssidList(10);
            response = locateOptimizeService.locate(request);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "error, doNeedOptimizeRequest=" + e);
        }
        return response;
    }

    //定位成功的回调
    private void onListenerCallBack(LBSLocation location) {
        LoggerFactory.getTraceLogger().info(TAG, "onListenerCallBack, isCompensation=" + mResultParam.isCompensation + ",isH5=" + mResultParam.isH5 + ",serviceType=" + mResultParam.mServiceType + ", amap_errorCode=" + mAmapErrorCode + ",biztype=" + mResultParam.mBizType);
        mResultParam.mTimeOut = isLocationTimeout();
        if ("T".equals(mResultParam.isCompensation)) mResultParam.mErrorCode = mAmapErrorCode;
        mResultParam.mLocatingInterval = getIntervalTime();
        mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
        mResultParam.isLocationSuccess = mResultParam.mTimeOut ? "F" : "T";
        mResultParam.mLBSLocation = location;
        mResultParam.mLocationMode = "lbs";
        // The SDK flag is "F" when compensation produced the fix or a Wi-Fi error was recorded,
        // and "T" for a plain primary success.
        if ("T".equals(mResultParam.isCompensation) || !TextUtils.isEmpty(mResultParam.mWifiErrorCode)) {
            mResultParam.mSdkFlag = "F";
        } else {
            mResultParam.mSdkFlag = "T";
        }
        if (!mResultParam.mTimeOut) {
            LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, location);
        }
        printLog();
        LoggerFactory.getTraceLogger().info(TAG, "onListenerCallBack, end");
    }

    /**
     * An empty mOptimize defers to the whitelist and threshold check. Any other value enables
     * correction only when it equals "T".
     */
    private boolean isNeedOptimize(float accuracy) {
        if (TextUtils.isEmpty(mOptimize)) {
            boolean need = isAppKeyInOptimizeWhiteList(mResultParam.mBizType, accuracy);
            return need;
        } else {
            boolean need = "T".equals(mOptimize);
            return need;
        }
    }


    /**
     * 判断是否需要纠偏
     */
    private boolean isAppKeyInOptimizeWhiteList(String appKey, float accuracy) {
        String configaccuracy = LBSSwitchConfig.getCONFIG_KEY_LOCATE_OPTIMIZE_ACCURACY();
        LoggerFactory.getTraceLogger().info(TAG, "isAppKeyInOptimizeWhiteList, accuracyConfig=" + configaccuracy);
        if (TextUtils.isEmpty(configaccuracy)) {
            return false;
        }
        try {
            float config = Float.valueOf(configaccuracy);
            if (accuracy <= config) {
                return false;
            }
            String allapPKeys = LBSSwitchConfig.getCONFIG_KEY_LOCATE_OPTIMIZE_BIZLIST();
            LoggerFactory.getTraceLogger().info(TAG, "isAppKeyInOptimizeWhiteList, bizConfig=" + allapPKeys);
            if (TextUtils.isEmpty(allapPKeys)) {
                return false;
            }
            String[] strs = allapPKeys.split(",");
            if (strs == null || strs.length == 0) {
                return false;
            }
            for (int i = 0; i < strs.length; i++) {
                if (TextUtils.equals(appKey, strs[i])) {
                    return true;
                }
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
        }
        return false;
    }

    private boolean isWaitScanWifi() {
        boolean isWaitScanWifi = false;
        try {
            Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
            // A value that is not a Boolean makes the cast throw, and the catch leaves the result
            // false.
            Boolean waitScanWifi = extraInfo != null ? (Boolean) extraInfo.get(EXTRA_INFO_LOCATION_LATEST_KEY) : Boolean.FALSE;
            isWaitScanWifi = waitScanWifi == null ? false : waitScanWifi;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "isWaitScanWifi, error=" + t);
        }
        return isWaitScanWifi;
    }

    private boolean isLocationFromAMapApp() {
        try {
            Map<String, Object> extra = mLocationRequest.getExtraInfo();
            if (extra == null) return false;
            // A value that is not a Boolean makes the cast throw, and the method falls through to
            // false.
            Boolean isAMap = (Boolean) extra.get("LOCATION_FROM_AMAP_APP");
            if (isAMap == null) return false;
            return isAMap.booleanValue();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "isLocationFromAMapApp, error=" + t);
        }
        return false;
    }

    /**
     * Reads the cache synchronously without starting any locator. The AMap cache is refreshed
     * unless the request has "needAmapLastKnownLocation" with a value other than the string
     * "true". Unlike getLBSLocationListFromCache, it does not mark the location as cache.
     */
    public LBSLocation getLastKnownLocation() {
        mResultParam.mLocationMode = "cache";
        Map<String, Object> extraInfo = mLocationRequest.getExtraInfo();
        if (extraInfo != null && extraInfo.containsKey("needAmapLastKnownLocation")) {
            String need = (String) extraInfo.get("needAmapLastKnownLocation");
            if ("true".equals(need)) LBSUtil.checkAMapCache(mContext);
        } else {
            LBSUtil.checkAMapCache(mContext);
        }
        LBSLocation location = mCacheManager.getLBSLocationFromCache(mLocationRequest.getCacheTimeInterval());
        return location;
    }

    private long getIntervalTime() {
        // Elapsed milliseconds since mStartTime. Callers store it as both the locating and the
        // total interval.
        return System.currentTimeMillis() - mStartTime;
    }

    /**
     * Each terminal outcome calls this once, and inner requests write nothing.
     */
    private void printLog() {
        LoggerFactory.getTraceLogger().info(TAG, "printLog, isFromInner=" + isFromInner);
        if (!isFromInner) {
            LBSLogManager.printLog(mResultParam.initLocationLog());
        }
    }

    /**
     * Must be called before startLocation, because startTimeoutTracker reads the flag there.
     */
    public void setFromInner(boolean flag) {
        this.isFromInner = flag;
    }

    /**
     * 记录wifi补偿与gps补偿中首个返回的结果；首次调用返回0，之后返回首个结果的标志位
     */
    private int getCompensationFlag(boolean isSucess) {
        // The first caller sets the flag to 1 for success or 2 for failure and gets 0. Every later
        // caller gets that stored value unchanged. For example, if GPS fails first it gets 0, and
        // a later Wi-Fi success gets 2.
        int temFlag = 0;
        synchronized (compensationLock)//同步
        {
            if (compensationBackFlag == 0) //初始状态
            {
                compensationBackFlag = isSucess ? 1 : 2;
            } else {
                temFlag = compensationBackFlag;
            }
        }
        return temFlag;
    }

}
