/*
 * Runs one AMap location fix for a caller and reports the outcome through
 * LBSLocationManager.notifyOnceListener. onStart builds client options from LBSOnceLocationParam,
 * passes a power-consumption check, then starts the AMap client, which calls back into
 * onLocationChanged. A null result, an error or a fix at latitude and longitude 0,0 is reported as
 * a failure; a real fix is reported as a success and then cached on the log handler thread. An SDK
 * error can instead fall back once to data fetched through AlipayAuthenticator. Once
 * notifyLocationListener has fired, the mHasRemoved flag makes any later AMap callbacks return
 * early.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.amapservice.AlipayAuthenticator;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;
import com.alipay.mobilelbs.biz.core.util.LBSLogUtil;
import com.alipay.mobilelbs.biz.core.wrapper.LocationProxyWrapper;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class LBSOnceLocation implements AMapLocationListener {
    private static final String TAG = "LBSOnceLocation";
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private LBSLocationInnerListener mLocationListener;
    private AMapLocation mAMapLocation;
    public long mStartTime;
    /**
     * Set to true after the listener has been notified, and checked first in onLocationChanged, so
     * any callback arriving later is dropped.
     */
    private AtomicBoolean mHasRemoved;
    private AMapLocationClientOption.AMapLocationMode mLocationMode;
    private boolean isLocationStart;
    private LBSOnceLocationParam mLocationParam;
    /**
     * Static, so it is shared by every instance, but each constructor sets it back to false, and
     * only a successful authenticator init sets it to true.
     */
    private static boolean mAlipayAuthenticatorinit;

    public static class LBSOnceLocationParam {
        public String bizType;
        public String isH5;

        /**
         * 0 maps to Hight_Accuracy, 1 to Device_Sensors, and 2 or any other value to
         * Battery_Saving; the value is also copied into every LBSLocationResult.
         */
        public int locationMode;
        public long overTime;
        public long cacheTime;

        public boolean isNeedSpeed;
        public boolean isWifiscan;
        /**
         * Consumed on the first SDK error: cleared before the fallback to AlipayAuthenticator, so
         * a later error is reported as a failure.
         */
        public boolean sdkLocationFailedisFromAPP;
    }

    public LBSOnceLocation(LBSLocationInnerListener locationListener, LBSOnceLocationParam param) {
        this.mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        this.mLocationParam = param;
        this.mLocationListener = locationListener;
        // Has to come after mLocationParam is assigned, because getAMapLocationMode reads the
        // param's locationMode; a null param fails here.
        this.mLocationMode = getAMapLocationMode();
        mAlipayAuthenticatorinit=false;
        mHasRemoved = new AtomicBoolean(false);
    }

    public void onStart() {
        LoggerFactory.getTraceLogger().info(TAG, "startLocation, begin");
        isLocationStart = true;
        mStartTime = System.currentTimeMillis();

        // The client and its listener are set up before the power check, so the check can evaluate
        // the exact options that would be used.
        AMapLocationClientOption mLocationOption = getAMapLocationClientOption();
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);

        // 耗电策略评估
        if (!isConsumeAccept(mLocationOption)) {
            // The exception goes back to the caller and startLocation is never reached, so no fix
            // is requested and no listener is notified.
            throw new LBSLocationManager.LBSRefusedByPowerException();
        }

        // 启动定位
        startLocation();
    }

    private boolean isConsumeAccept(AMapLocationClientOption mLocationOption) {
        // The seventh argument is true only for modes 0 and 1, the two mapped to Hight_Accuracy or
        // Device_Sensors; a false return refuses the request in onStart.
        return LBSLogUtil.notePowerConsume(mLocationListener.getClass().getName(), true, true,
                mLocationParam.overTime, mLocationParam.cacheTime, mLocationParam.bizType,
                mLocationParam.locationMode == 0
                        || mLocationParam.locationMode == 1,
                mLocationParam.isNeedSpeed, mLocationParam.isH5, mLocationOption);
    }

    private AMapLocationClientOption getAMapLocationClientOption(){
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // One fix per client: each instance produces at most one callback to report.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setWifiActiveScan(false);//强制屏蔽 主动定位动作
        mLocationOption.setNeedAddress(false);
        mLocationOption.setSensorEnable(mLocationParam.isNeedSpeed);
        mLocationOption.setOnceLocationLatest(mLocationParam.isWifiscan);
        // The cache lifetime is the larger of the caller's cacheTime and the configured cross-app
        // limit; see getDefaultAmapCacheAvailableSeconds.
        mLocationOption.setLastLocationLifeCycle(getDefaultAmapCacheAvailableSeconds(mLocationParam.cacheTime));
        mLocationOption.setLocationMode(mLocationMode);
        return mLocationOption;
    }

    private void startLocation() {
        // Re-checked before every start, so a config value of 1 attaches the HTTP client to the
        // proxy wrapper and any other value detaches it.
        if (1 == LBSSwitchConfig.getSwitchValueFromConfig("locate_with_netproxy")) {
            LocationProxyWrapper.create().setHttpClient();
        } else {
            LocationProxyWrapper.create().removeHttpClient();
        }
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption.AMapLocationMode getAMapLocationMode() {
        switch (mLocationParam.locationMode) {
            case 0:
                return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
            case 1:
                return AMapLocationClientOption.AMapLocationMode.Device_Sensors;
            case 2:
                return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
            default:
                return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        }
    }


    /**
     * Example: with no config the limit is 30000; with config "60000" it is 60000, and a cacheTime
     * of 90000 then raises it to 90000. A non-numeric config makes parseLong throw before the
     * assignment, so the default of 30000 is kept.
     */
    private long getDefaultAmapCacheAvailableSeconds(long cacheTime) {
        long crossappMaxTime = 30000;
        try{
            String amapCrossAppTime = LBSSwitchConfig.crossapp_available_milliseconds();
            if(!TextUtils.isEmpty(amapCrossAppTime)) {
                LoggerFactory.getTraceLogger().info(TAG, "amap cross app available seconds Config:" + amapCrossAppTime);
                crossappMaxTime=Long.parseLong(amapCrossAppTime);
            }
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().warn(TAG, "amap cross app available getConfig error:"+e);
        }
        if (cacheTime > crossappMaxTime) {
            crossappMaxTime = cacheTime;
        }
        return crossappMaxTime;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LoggerFactory.getTraceLogger().info(TAG, "onLocationChanged, aMapLocation=" + aMapLocation);
        // Stops a fix that arrives after notification or destroy from being reported a second
        // time.
        if (mHasRemoved.get()) {
            LoggerFactory.getTraceLogger().info(TAG, "onLocationChanged, hasRemoved() is true");
            return;
        }

        // Stored before the branch so initLocationResult and the error handler can read the raw
        // AMap result.
        mAMapLocation = aMapLocation;
        if (aMapLocation == null) {
            onAMapLocationIsNull();
            return;
        }

        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onAMapLocationSuccess();
        } else {
            onAMapLocationError();
        }
    }

    private void onAMapLocationIsNull() {
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationIsNull, costtime=" + costTimeStr() + "ms");
        // Error code -1 marks a null callback; the result still carries mAMapLocation, which is
        // null here.
        LBSLocationResult result = initLocationResult(null, -1);
        LBSLocationManager.getInstance().notifyOnceListener(this, result, false);
    }

    private void onAMapLocationSuccess() {
        LBSLocation location = LBSUtil.convertLocation(mContext, mAMapLocation, 0);
        // A 0,0 fix has already been reported as a failure inside the check, so returning here
        // prevents a success report as well.
        if (isLatAndLonEqualsZero(location)) {
            return;
        }
        onAMapLocationSuccessWithCorrectValue(location);
    }

    /**
     * Returns true only after it has itself sent the failure for a 0,0 fix; a null location
     * returns false and is passed on unchanged.
     */
    private boolean isLatAndLonEqualsZero(LBSLocation location) {
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "isLatAndLonEqualsZero, location = null");
            return false;
        }

        LoggerFactory.getTraceLogger().info(TAG, "isLatAndLonEqualsZero,"
                + " lat=" + location.getLatitude() + ", Longitude=" + location.getLongitude()
                + ",Accuracy=" + location.getAccuracy() + ",Speed=" + location.getSpeed() + "costtime=" + costTimeStr() + "ms");
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            LBSLocationResult result = initLocationResult(null, -1);
            LBSLocationManager.getInstance().notifyOnceListener(this, result, false);
            return true;
        } else {
            return false;
        }
    }

    private void onAMapLocationSuccessWithCorrectValue(final LBSLocation location) {
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationSuccessWithCorrectValue\uff0cmListener="
                + mLocationListener.getClass().getName() + ",costtime=" + costTimeStr() + "ms");
        // Computed before notifyOnceListener, which can lead to onDestroy clearing mAMapLocation;
        // the runnable uses this saved copy instead.
        final String locationType = LBSLogUtil.getLocationType(mAMapLocation);
        LBSLocationResult result = initLocationResult(location, 0);
        // Success is reported first; the caching and any follow-up fix below run later on the log
        // handler thread and do not delay the caller.
        LBSLocationManager.getInstance().notifyOnceListener(this, result, true);

        Handler handler = LBSLogManager.getmLogHandler();
        // Without the log handler, neither the last known location is saved nor the follow-up fix
        // started.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LBSLocationManager.getInstance().saveLastKnownLocationWithOnce(location, true, false);

                if ("1".equals(locationType)) {//如果是GPS定位成功
                    LoggerFactory.getTraceLogger().info(TAG, "locationSuccess, bizType=" + mLocationParam.bizType);
                } else {//网络定位成功

                    // A follow-up device-only fix is started only for business types listed under
                    // locate_with_wifi_and_gps.
                    if (!LBSSwitchConfig.isConfigContainsBizType(mLocationParam.bizType, "locate_with_wifi_and_gps")) {
                        return;
                    }

                    LBSOnceLocationWithGpsParam gpsParam = new LBSOnceLocationWithGpsParam();
                    gpsParam.mBizType = mLocationParam.bizType;
                    gpsParam.isH5 = mLocationParam.isH5;
                    gpsParam.mCacheTime = mLocationParam.cacheTime;
                    gpsParam.mOverTime = mLocationParam.overTime;

                    gpsParam.mSourceLocateTime = System.currentTimeMillis();
                    // Time from onStart to this point, e.g. a start at 1000 and a post running at
                    // 1800 gives 800 ms.
                    gpsParam.mSourceLocateConsumeTime = gpsParam.mSourceLocateTime - mStartTime;

                    gpsParam.mSourceLongitude = location.getLongitude();
                    gpsParam.mSourceLatitude = location.getLatitude();
                    gpsParam.mSourceLocateType = locationType;
                    // No listener is passed and statistics are on, so the follow-up only logs the
                    // comparison and caches its own fix; it never reports to this caller.
                    LBSOnceLocationWithGps locationWithGps = new LBSOnceLocationWithGps(gpsParam, true);
                    locationWithGps.onStart();
                }
            }
        });
    }

    private void onAMapLocationError() {
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationError,ErrorCode= "
                + mAMapLocation.getErrorCode() + ",sdkLocationFailedisFromAPP=" + mLocationParam.sdkLocationFailedisFromAPP);
        if ( mLocationParam.sdkLocationFailedisFromAPP) {
            mLocationParam.sdkLocationFailedisFromAPP = false;
            // The fallback path reports through getLocationValueFromGDApp or getapplocation, not
            // through the code below.
            getLocationFromGDApp();
            return;
        }
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationError,location failed, costtime=" + costTimeStr() + "ms");
        LBSLocationResult result = initLocationResult(null, mAMapLocation.getErrorCode());
        LBSLocationManager.getInstance().notifyOnceListener(this, result, false);
    }

    private void getLocationFromGDApp(){
        LoggerFactory.getTraceLogger().info(TAG, "getLocationFromGDApp, SDKonLocation Error Start AmapAPP Location,mAlipayAuthenticatorinit="+mAlipayAuthenticatorinit);
        // Skips re-initialising the authenticator while the static flag is set; the callback
        // continues to fetch data whatever the init code is.
        if(mAlipayAuthenticatorinit){
            getLocationValueFromGDApp();
        }else{
            AlipayAuthenticator.Instance().init(mContext, new AlipayAuthenticator.InitCallback() {
                @Override
                public void callback(int code) {
                    if (code == 0) {
                        mAlipayAuthenticatorinit=true;
                    }
                    getLocationValueFromGDApp();
                }
            });
        }
    }

    /**
     * Reports success with error code 0. If getapplocation fails it has already sent the failure,
     * so nothing more is reported.
     */
    private void getLocationValueFromGDApp(){
        LoggerFactory.getTraceLogger().info(TAG, "getLocationValueFromGDApp,amapapp location success, cost time=" + costTimeStr() + "ms");
        // A null location means getapplocation has already reported the failure, so returning
        // keeps the listener from being called twice.
        LBSLocation location = getapplocation();
        if (location == null) {
            return;
        }
        LBSLocationResult result = initLocationResult(location, 0);
        LBSLocationManager.getInstance().notifyOnceListener(this, result, true);
    }

    /**
     * Asks the authenticator for three data sets, with types "wifi", "cell" and "corse", and
     * copies each response's "result" and "key" strings into a new LBSLocation flagged by
     * setIsGetAMapAPP. Any exception, including a null response bundle, ends the attempt.
     */
    private LBSLocation getapplocation(){
        LBSLocation location = null;
        Bundle bundle;
        try {
            //wifi
            Bundle wifirequestBundle = new Bundle();
            wifirequestBundle.putString("type", "wifi");
            bundle = AlipayAuthenticator.Instance().process(wifirequestBundle);
            String wifiencryptedData = bundle.getString("result");
            String wifiencryptedKey = bundle.getString("key");

            //cell
            Bundle cellrequestBundle = new Bundle();
            cellrequestBundle.putString("type", "cell");
            Bundle cell_requestBundle = AlipayAuthenticator.Instance().process(cellrequestBundle);
            String cellencryptedData = cell_requestBundle.getString("result");
            String cellencryptedKey = cell_requestBundle.getString("key");

            //corse
            Bundle corserequestBundle = new Bundle();
            corserequestBundle.putString("type", "corse");
            Bundle corserbundle = AlipayAuthenticator.Instance().process(corserequestBundle);
            String corserencryptedData = corserbundle.getString("result");
            String corserencryptedKey = corserbundle.getString("key");

            String result = "{'lon':0,'lat':0}";
            Location location_System = new Location(result);
            location = new LBSLocation(location_System);
            location.setIsGetAMapAPP(true);
            location.setWifiLocation(wifiencryptedData);
            location.setWifiLocationkey(wifiencryptedKey);
            location.setCellInfo(cellencryptedData);
            location.setCellInfokey(cellencryptedKey);
            location.setCorseLocation(corserencryptedData);
            location.setCorseLocationkey(corserencryptedKey);

        }catch (Exception e) {
            // Reports straight to the listener through notifyLocationListener with the SDK's error
            // code, but only while both the listener and the stored AMap result are present;
            // otherwise nothing is reported.
            if (mLocationListener != null && mAMapLocation!=null) {
                LoggerFactory.getTraceLogger().info(TAG, "getapplocation, ErrorCode:" +  mAMapLocation.getErrorCode());
                LBSLocationResult flybirdLocationResult = new LBSLocationResult();
                flybirdLocationResult.errorCode =  mAMapLocation.getErrorCode();
                notifyLocationListener(flybirdLocationResult, false);
            }
            return null;
        }
        return location;
    }

    private LBSLocationResult initLocationResult(LBSLocation location, int errorCode) {
        LBSLocationResult flybirdLocationResult = new LBSLocationResult();
        // The raw AMap result is kept in failures as well, so receivers can inspect its error
        // details.
        flybirdLocationResult.amapLocation = mAMapLocation;
        flybirdLocationResult.location = location;
        flybirdLocationResult.errorCode = errorCode;
        flybirdLocationResult.locationMode = mLocationParam.locationMode;
        return flybirdLocationResult;
    }

    /**
     * Calls exactly one of onLocationUpdate or onLocationFailed, then destroys the client and
     * raises mHasRemoved.
     */
    public void notifyLocationListener(LBSLocationResult flybirdLocationResult, boolean needCallbackSuccess) {
        if (mLocationListener == null) {
            LoggerFactory.getTraceLogger().info(TAG, "notifyLocationListener, mLocationListener is null");
            return;
        }

        if (needCallbackSuccess) {
            mLocationListener.onLocationUpdate(flybirdLocationResult);
        } else {
            mLocationListener.onLocationFailed(flybirdLocationResult);
        }
        setHasRemoved(true);// 设置 “已经移除” 状态
    }

    public void setHasRemoved(boolean hasRemoved) {
        LoggerFactory.getTraceLogger().info(TAG, "setHasRemoved, hasRemoved=" + hasRemoved);
        try {
            // The client is torn down before the flag changes; even a call with false destroys it.
            onDestroy();
            this.mHasRemoved.set(hasRemoved);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "setHasRemoved, error=" + t);
        }
    }

    public void onDestroy() {
        // Cleared here so isLocationStart reports false after any teardown, including the one in
        // notifyLocationListener.
        isLocationStart = false;
        if (null != mLocationClient) {
            try {
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.onDestroy();
                mLocationClient = null;
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, "onDestroy, error:" + t);
            }
        }
        // Cleared so a destroyed instance holds no AMap result; getapplocation's failure path
        // checks this field for null.
        mAMapLocation = null;
    }

    public boolean isLocationStart() {
        return isLocationStart;
    }

    public String getLocationBizType() {
        return mLocationParam.bizType;
    }

    public LBSLocationInnerListener getmLocationListener() {
        return mLocationListener;
    }

    /**
     * Milliseconds since onStart; before onStart, mStartTime is 0 and this gives the current epoch
     * time.
     */
    private String costTimeStr() {
        return String.valueOf(System.currentTimeMillis() - mStartTime);
    }

}
