/*
 * Holds the statistics of one once-location run, including any compensation and reverse-geocode
 * steps, and turns them into an LBS_LOCATION behavior log.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;
import com.alipay.mobilelbs.biz.core.log.LBSLocationLog;
import com.amap.api.location.AMapLocation;

import java.util.Map;

/**
 * 单次定位（含逆地理）过程的统计，输出为 LBS_LOCATION 日志
 */
public class LBSOnceResultParam implements LBSBaseResultParam {
    public String mBizType;
    public String mReGeoCodeMode;
    public String isH5;
    /**
     * Starts as "F", so a run that never marks success logs failure.
     */
    public String isLocationSuccess = "F";
    public String mSdkFlag;
    public String mLocationMode;
    public String mServiceType = "1";
    public String mErrorCode;
    public String isCompensation;
    public String mWifiErrorCode;
    public String isResidentCompensation;
    public String residentCompensationErrorCode;
    public String gpsCompensationErrorCode;
    public String isGpsCompensation;
    public String isRectify;
    public String mReGeoCodeSuccess;
    public String mReGeoCodeAdcode;
    public String mPageUrl;
    public int mReGeoCodeLevel;
    public int mRequestRule;
    public int mRequestMode;
    public int mRequestSource;
    public long mTimeoutValue;
    public long mCacheTimeValue;
    public long mLocatingInterval;
    public long mTotalInterval;
    public boolean mRequestInMainThread;
    public boolean mTimeOut;
    public LBSLocation mLBSLocation;
    public AMapLocation mAMapLocation;

    @Override
    public LBSBaseLocationLog initLocationLog() {
        LBSLocationLog log = new LBSLocationLog("LBS_LOCATION", "LBS");
        Map<String, String> p = log.mParams;
        p.put("biz_type", mBizType);
        p.put("is_h5", isH5);
        p.put("service_type", mServiceType);
        p.put("success", isLocationSuccess);
        p.put("error_code", mErrorCode);
        p.put("sdk_flag", mSdkFlag);
        p.put("location_mode", mLocationMode);
        p.put("request_mode", String.valueOf(mRequestMode));
        // Written in hexadecimal, so a rule value of 255 logs as "ff".
        p.put("request_rule", Integer.toHexString(mRequestRule));
        p.put("request_source", String.valueOf(mRequestSource));
        p.put("page_url", mPageUrl);
        p.put("main_thread", mRequestInMainThread ? "T" : "F");
        p.put("timeout", mTimeOut ? "T" : "F");
        p.put("timeout_value", String.valueOf(mTimeoutValue));
        p.put("cache_time", String.valueOf(mCacheTimeValue));
        p.put("locating_interval", String.valueOf(mLocatingInterval));
        p.put("total_interval", String.valueOf(mTotalInterval));
        p.put("compensation", isCompensation);
        p.put("wifi_error_code", mWifiErrorCode);
        p.put("resident_compensation", isResidentCompensation);
        p.put("resident_error_code", residentCompensationErrorCode);
        p.put("gps_compensation", isGpsCompensation);
        p.put("gps_error_code", gpsCompensationErrorCode);
        p.put("rectify", isRectify);
        p.put("regeo_mode", mReGeoCodeMode);
        p.put("regeo_level", String.valueOf(mReGeoCodeLevel));
        p.put("regeo_success", mReGeoCodeSuccess);
        p.put("regeo_adcode", mReGeoCodeAdcode);
        // Accuracy and the cache flag are logged only when a location was kept. Otherwise those
        // keys are absent from the log.
        if (mLBSLocation != null) {
            p.put("accuracy", String.valueOf(mLBSLocation.getAccuracy()));
            p.put("cache", mLBSLocation.isCache() ? "T" : "F");
        }
        return log;
    }
}
