/*
 * Runs one device-sensor-only AMap fix, either to report to an optional listener or as a follow-up
 * to a network fix from LBSOnceLocation. onStart checks power consumption and starts the client;
 * onLocationChanged handles exactly one callback and then destroys the client. A real fix can
 * record its coordinates and timing in the shared LBSOnceLocationWithGpsParam to compare against
 * the source fix, and is always written to CacheManager with six-decimal coordinates. With no
 * listener, failures go nowhere and a success only updates statistics and the cache.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;
import com.alipay.mobilelbs.biz.core.util.LBSLogUtil;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LBSOnceLocationWithGps implements AMapLocationListener {
    private static final String TAG = "LBSOnceLocationWithGps";

    private Context mContext;
    private AMapLocation mAMapLocation;
    private LBSLocationInnerListener mLocationListener;
    private AMapLocationClient mLocationClient;
    private LBSOnceLocationWithGpsParam mLocationParam;
    private long mStartTime;
    /**
     * When true, a successful fix writes its new coordinates and timings into mLocationParam and
     * prints the comparison log.
     */
    private boolean shouldStatisticData;

    public LBSOnceLocationWithGps(LBSOnceLocationWithGpsParam param, boolean shouldStatisticData) {
        // With a null listener, results are only cached and logged, never delivered.
        this(param, null, shouldStatisticData);
    }

    public LBSOnceLocationWithGps(LBSOnceLocationWithGpsParam param, LBSLocationInnerListener listener,
            boolean shouldStatisticData) {
        this.mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        mLocationParam = param;
        mLocationListener = listener;
        this.shouldStatisticData = shouldStatisticData;
    }


    public void onStart() {
        LoggerFactory.getTraceLogger().info(TAG, "gps startLocation, begin");
        mStartTime=System.currentTimeMillis();

        //设置定位模式为Device_Sensors，仅设备模式。
        // 初始化定位，并设置定位监听
        AMapLocationClientOption mLocationOption = getAMapLocationClientOption();
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);

        // 耗电策略评估
        if (!LBSLogUtil.notePowerConsume(
                mLocationParam.mBizType, true, true, mLocationParam.mOverTime, mLocationParam.mCacheTime,
                mLocationParam.mBizType, true, false, mLocationParam.isH5, mLocationOption)) {
            // Thrown before startLocation, so no fix is requested and the caller must handle the
            // refusal.
            throw new LBSLocationManager.LBSRefusedByPowerException();
        }
        // 启动定位
        mLocationClient.startLocation();
    }


    private AMapLocationClientOption getAMapLocationClientOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setWifiActiveScan(false);//强制屏蔽 主动定位动作
        mLocationOption.setNeedAddress(false);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setOnceLocationLatest(false);
        // A fixed Device_Sensors mode regardless of the caller; it matches the constant
        // locationMode 1 written into every result.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        return mLocationOption;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LoggerFactory.getTraceLogger().info(TAG, "gps,aMapLocation=" + aMapLocation + ",costTime=" + costTimeStr());
        // Unlike LBSOnceLocation there is no removed flag, so protection against repeats comes
        // from the onDestroy at the end of this method.
        mAMapLocation = aMapLocation;
        if (aMapLocation == null) {
            onAMapLocationIsNull();
        } else if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onAMapLocationSuccess();
        } else {
            onAMapLocationError();
        }
        // Runs after every branch, so at most one callback is handled per client.
        onDestroy();
    }

    private void onAMapLocationIsNull() {
        if (mLocationListener != null) {
            LBSLocationResult result = initLocationResult(null, -1);
            mLocationListener.onLocationFailed(result);
        }
    }

    private void onAMapLocationSuccess() {
        LBSLocation location = LBSUtil.convertLocation(mContext, mAMapLocation, 0);
        if (isLatAndLonEqualsZero(location)) {
            return;
        }
        onAMapLocationSuccessWithCorrectValue(location);
    }

    private boolean isLatAndLonEqualsZero(LBSLocation location) {
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "isLatAndLonEqualsZero, location = null");
            return false;
        }
        LoggerFactory.getTraceLogger().info(TAG, "isLatAndLonEqualsZero, "
                + "lat=" + location.getLatitude() + ", Longitude=" + location.getLongitude()
                + ",Accuracy=" + location.getAccuracy() + ",Speed=" + location.getSpeed()
                + "costtime=" + costTimeStr() + "ms");
        // A fix at exactly 0,0 is treated as a failure with code -1 and is neither cached nor
        // counted in the statistics.
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            if (mLocationListener != null) {
                LBSLocationResult result = initLocationResult(null, -1);
                mLocationListener.onLocationFailed(result);
            }
            return true;
        } else {
            return false;
        }
    }

    private void onAMapLocationSuccessWithCorrectValue(final LBSLocation location) {
        // 定位成功
        if (shouldStatisticData) {
            mLocationParam.mNewLongitude = location.getLongitude();
            mLocationParam.mNewLatitude = location.getLatitude();
            mLocationParam.mNewLocateTime = System.currentTimeMillis();
            mLocationParam.mNewLocateConsumeTime = System.currentTimeMillis() - mStartTime;
            mLocationParam.mNewLocateType = LBSLogUtil.getLocationType(mAMapLocation);
            // isDiff is true when LBSUtil judges the source network fix and this fix to be
            // different places.
            mLocationParam.isDiff = !LBSUtil.isTheSameLocationByAccuracy(mLocationParam.mSourceLatitude, mLocationParam.mNewLatitude,
                    mLocationParam.mSourceLongitude, mLocationParam.mNewLongitude);

            LBSLogManager.printLog(mLocationParam.initLocationLog());
        }
        // 存储定位信息
        saveGpsLocationData(location);
        // 通知定位成功
        if (mLocationListener != null) {
            LBSLocationResult result = initLocationResult(location, 0);
            mLocationListener.onLocationUpdate(result);
        }
    }

    private void saveGpsLocationData(final LBSLocation location) {
        LBSUtil.startThreadInThreadPool(new Runnable() {
            @Override
            public void run() {
                double latitude = location.getLatitude();
                double longitude =  location.getLongitude();
                try {
                    // Rounds to six decimals, e.g. 30.2741237 formats to "30.274124"; if
                    // formatting or parsing throws, the unrounded values are kept and the location
                    // is still cached.
                    latitude = Double.parseDouble(String.format("%.6f", latitude));
                    longitude = Double.parseDouble(String.format("%.6f", longitude));
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().info(TAG, "saveGpsLocationData, error=" + e);
                }

                CacheManager.getInstance().addLBSLocationToCache(location);
            }
        });
    }

    private void onAMapLocationError() {
        // 定位失败 回调给用户

        if (mLocationListener != null) {
            LBSLocationResult result = initLocationResult(null, mAMapLocation.getErrorCode());
            mLocationListener.onLocationFailed(result);
        }
    }

    private LBSLocationResult initLocationResult(LBSLocation location, int errorCode) {
        LBSLocationResult result = new LBSLocationResult();
        result.amapLocation = mAMapLocation;
        result.location = location;
        result.errorCode = errorCode;
        // Always 1, the code that LBSOnceLocation maps to Device_Sensors.
        result.locationMode = 1;
        return result;
    }

    /**
     * 计算定位消耗时间
     */
    private String costTimeStr() {
        return String.valueOf(System.currentTimeMillis() - mStartTime);
    }

    public void onDestroy() {
        if (null != mLocationClient) {
            try {
                // Stops the fix before unregistering and destroying the client; any error is
                // logged instead of thrown, so onLocationChanged still returns normally.
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.onDestroy();
                mLocationClient = null;
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, "onDestroy, error:" + t);
            }
        }
        mAMapLocation = null;
    }
}
