/*
 * Runs one continuous location session on the AMap client and turns each fix callback into an
 * update or a failure for a single inner listener. A caller constructs it with a listener and
 * parameters, calls onStart to build the client options, pass the power check and start updates,
 * and later calls onDestroy to tear the client down and print a summary log. Each callback updates
 * counters in a shared result record and appends a "lat~lon~accuracy|" entry to a history list.
 * Valid fixes also go to a task executor, which stores the last location, writes it to the cache
 * on a throttle and updates the last known location. At destroy time the last fix is cached once
 * more, and the history, success flag and error code are folded into the log record.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSContinueResultParam;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.util.LBSLogUtil;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class LBSContinueLocation implements AMapLocationListener {
    private static final String TAG = "LBSContinueLocation";

    /**
     * 连续定位回调接口
     */
    private LBSLocationInnerListener mLocationListener;
    
    private AMapLocationClient mLocationClient; // 高德定位SDK的定位客户端
    
    private Context mContext;
    
    private LBSContinueLocationParam mLocationParam;
    
    /**
     * Set by the first non-zero fix and never reset, so onDestroy reports success even if every
     * later callback failed.
     */
    private boolean mSucceed; // 连续定位是否成功
    
    /**
     * Holds the most recent failure code: -1 for a null callback or a (0,0) fix, otherwise the
     * AMap error code. It only reaches the log when no valid fix arrived.
     */
    private int mErrorCode; // 连续定位返回错误码
    

    /**
     * Holds one entry per callback, with failures written as "0.0~0.0~0.0|". Successful entries
     * are appended from executor tasks rather than from the callback itself, and onDestroy joins
     * only the newest 300.
     */
    private ArrayList<String> mResultList;
    
    /**
     * Collects counts, timing, biz type and the H5 flag for the whole session, and is printed once
     * in onDestroy.
     */
    private LBSContinueResultParam mResultParam;
    
    /**
     * When null, the success side effects in onAMapLocationSuccessWithCorrectValue are skipped,
     * but the listener is still notified.
     */
    private ThreadPoolExecutor mThreadPoolExecutor;
    
    private boolean isNeedAddress;
    
    /**
     * Starts at construction time, so the first throttled cache write happens only once a full
     * interval has passed after the object was built, not at the first fix.
     */
    private long mLastCacheTime; // 最后一次缓存位置的时间
    
    private long mCacheRecordIntervalTime; // 缓存间隔
    
    /**
     * Written only inside executor tasks, so it stays null until one has run; onDestroy caches it
     * once more.
     */
    private LBSLocation mLastLocation;
    
    /**
     * Reads the application context and the cache interval from global config and acquires the
     * executor here, so the launcher framework must already be running. No location work starts
     * until onStart.
     */
    public LBSContinueLocation(LBSLocationInnerListener listener, LBSContinueLocationParam locationParam) {
        mContext =  LauncherApplicationAgent.getInstance().getApplicationContext();
        mLocationListener = listener;
        mLocationParam = locationParam;

        mSucceed = false;
        mResultList = new ArrayList<String>();
        mResultParam = new LBSContinueResultParam();
        mResultParam.mBizType = mLocationParam.bizType;
        mResultParam.isH5 = mLocationParam.isH5;
        mLastCacheTime = System.currentTimeMillis();
        mCacheRecordIntervalTime = LBSSwitchConfig.getConfigOfContinueLocationRecordIntervalTime();
        LoggerFactory.getTraceLogger().info(TAG, "mCacheRecordIntervalTime="+mCacheRecordIntervalTime);
        initThreadPoolExecutor();
    }
    
    // 获取定位线程池
    private void initThreadPoolExecutor() {
        // taskScheduleService is dereferenced without a check, so the service must be registered
        // with the micro application context.
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class
                        .getName());
        mThreadPoolExecutor = taskScheduleService
                .acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
    }

    // 开始连续定位的方法
    public void onStart() {
        // The start time is taken before the client exists; onDestroy subtracts it to get the
        // session duration for the power note.
        mResultParam.mStartTime = System.currentTimeMillis();
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //设置定位参数
        AMapLocationClientOption option = getAMapLocationClientOption();
        // The options must exist before the power check, because the same option object is passed
        // to notePowerConsume.
        mLocationClient.setLocationOption(option);
        // 耗电管控拒绝时不启动连续定位
        if (!LBSLogUtil.notePowerConsume(mLocationListener, true, false, -1L, -1L, mLocationParam.bizType, true, mLocationParam.isNeedSpeed, mLocationParam.isH5, option)) {
            // At this point the client is already assigned but never started, so a later onDestroy
            // still finds it non-null and runs its teardown and summary log.
            throw new LBSLocationManager.LBSRefusedByPowerException();
        }
        //启动定位
        mLocationClient.startLocation();
    }
    
    private AMapLocationClientOption getAMapLocationClientOption() {
        AMapLocationClientOption opt = new AMapLocationClientOption();
        opt.setMockEnable(false);
        // Continuous mode: the client keeps calling onLocationChanged once per interval until
        // stopLocation.
        opt.setOnceLocation(false);
        opt.setWifiActiveScan(false);
        opt.setSensorEnable(mLocationParam.isNeedSpeed); // 是否设置传感器辅助
        opt.setInterval(getInterval());// 设置定位间隔,单位毫秒,默认为2000ms，连续定位间隔时间
        //设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        opt.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only an exact "T" turns addresses off; null or any other value keeps reverse geocoding
        // on.
        this.isNeedAddress = !TextUtils.equals(mLocationParam.isH5, "T"); // H5调用的不需要逆地址
        opt.setNeedAddress(isNeedAddress);
        LoggerFactory.getTraceLogger().info(TAG, "getAMapLocationClientOption, isNeedAddress="+isNeedAddress);
        return opt;
    }
    
    // 获取连续定位的时间间隔
    private long getInterval() {
        // A switch value other than -1 wins outright. With -1 the caller's interval is used, and a
        // caller interval of 0 becomes 2000 ms. For example, switch -1 with interval 0 gives 2000,
        // switch -1 with 5000 gives 5000, and switch 3000 gives 3000 whatever the caller asked.
        long intervalFromSwitch = LBSSwitchConfig.getContinueIntervalTime(mLocationParam.bizType);
        long interval = (intervalFromSwitch == -1) ? ((mLocationParam.interval == 0) ? 2000 : mLocationParam.interval) : intervalFromSwitch;
        return interval;
    }
    
    /**
     * A true answer has a side effect: it moves mLastCacheTime to now, so this must be asked only
     * once per fix. With a 60000 ms interval and the last write at 0, a fix at 59000 gets false,
     * and a fix at 61000 gets true and starts the next window at 61000.
     */
    private boolean isTimeToRecordLocationToCache() {
        long currTime = System.currentTimeMillis();
        if ((currTime - mLastCacheTime) >= mCacheRecordIntervalTime) {
            mLastCacheTime = currTime;
            return true;
        }
        return false;
    }
    
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LoggerFactory.getTraceLogger().info(TAG, "onLocationChanged, aMapLocation="+aMapLocation);
        
        // Counts every callback, null and error ones included. Each callback then lands in exactly
        // one of the success, fail or zero-coordinate counters.
        mResultParam.mTotalCount += 1L;
        if (null == aMapLocation) {
            onAMapLocationIsNull();
        } else {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // 到缓存间隔时间就缓存起来
                boolean isTimeToRecordLocationToCache = isTimeToRecordLocationToCache();
                
                // The throttle is checked before the (0,0) test, so a zero fix that arrives after
                // the interval still restarts the window without anything being cached.
                onAMapLocationSuccess(aMapLocation, isTimeToRecordLocationToCache);
            } else {
                onAMapLocationError(aMapLocation.getErrorCode());
            }
        }
    }

    /**
     * 高德返回的AMapLocation为空回调
     */
    private void onAMapLocationIsNull() {
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationIsNull, start");
        // Recorded as a failure with code -1, both in the session record and in the result sent to
        // the listener.
        mErrorCode = -1;
        mResultParam.mFailCount += 1L;
        if (mResultList != null) {
            // The placeholder keeps the history at one entry per callback, so the list lines up
            // with mTotalCount.
            mResultList.add("0.0" + "~" + "0.0" + "~" + "0.0" + "|");
        }
        LBSLocationResult result = new LBSLocationResult();
        result.errorCode = -1;
        mLocationListener.onLocationFailed(result);
    }

    /**
     * 高德返回的AMapLocation成功之后回调
     * @param aMapLocation
     */
    private void onAMapLocationSuccess(AMapLocation aMapLocation, boolean isTimeToRecordLocationToCache) {
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationSuccess, start");
        // The converted location is the one object that the listener, the history, the cache and
        // the last-known update all receive.
        final LBSLocation location = LBSUtil.convertLocation(mContext, aMapLocation, 0);
        LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationSuccess, lat="+location.getLatitude()+",lon="+location.getLongitude()+",speed="+location.getSpeed()+", accuracy="+location.getAccuracy());
        // A zero fix returns silently: the listener is not told and mSucceed is left unchanged.
        if (isLatAndLonEqualsZero(location)) {
            return;
        }
        onAMapLocationSuccessWithCorrectValue(location, isTimeToRecordLocationToCache);
    }
    
    // 判断连续位置的经纬度是不是都为0，为0，就是定位返回是错误的位置，即使得到回调也得忽略
    private boolean isLatAndLonEqualsZero(LBSLocation location) {
        if ((location.getLatitude() == 0) && (location.getLongitude() == 0)) {
            // Counted in mErrorAccount rather than mFailCount. mErrorCode becomes -1, which is
            // only logged if no valid fix ever arrives.
            mResultParam.mErrorAccount += 1L;
            LoggerFactory.getTraceLogger().info(TAG, "isLatAndLonEqualsZero, location="+location);
            if (null != mResultList) {
                mResultList.add(location.getLatitude() + "~" + location.getLongitude() + "~" + location.getAccuracy() + "|");
            }
            mErrorCode = -1;
            return true;
        }
        return false;
    }
    
    // 得到在正确的经纬度值下，连续定位成功之后的回调
    private void onAMapLocationSuccessWithCorrectValue(final LBSLocation location, final boolean isTimeToRecordLocationToCache) {
        // The success flag and count are set on the callback thread, before any executor work
        // runs.
        mSucceed = true;
        mResultParam.mSucCount += 1L;
        if (null != mThreadPoolExecutor) {
            // The history entry, cache write and last-known update run off the callback thread, so
            // they may finish after the listener below has already been notified.
            mThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != location) {
                        mLastLocation = location;
                        if (null != mResultList) {
                            mResultList.add(location.getLatitude() + "~" + location.getLongitude() + "~" + location.getAccuracy() + "|");
                        }
                        // 到缓存间隔时间就缓存一次
                        if (isTimeToRecordLocationToCache) {
                            // The throttle decision was made on the callback thread and captured,
                            // so a task that runs late still follows the window it was given.
                            CacheManager.getInstance().addLBSLocationToCache(location);
                        }

                        LBSLocationManager.getInstance()
                        .saveLastKnownLocationWithContinue(location, false); // 连续定位需要更新后台lastknownlocation
                        String msg = "onAMapLocationSuccessWithCorrectValue, Latitude="+location.getLatitude()+",Longitude="+location.getLongitude()+",Accuracy="+location.getAccuracy()+",Speed="+location.getSpeed();
                        LoggerFactory.getTraceLogger().info(TAG, msg);
                    }
                }
            });
        }
        
        // The listener receives errorCode 0 with the location synchronously, whether or not an
        // executor exists.
        if (null != mLocationListener) {
            LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationSuccessWithCorrectValue, mListener: "+mLocationListener);
            LBSLocationResult result = new LBSLocationResult();
            result.errorCode = 0;
            result.location = location;
            mLocationListener.onLocationUpdate(result);
        }
    }
    
    /**
     * 高德返回的AMapLocation错误回调
     * @param errorCode
     */
    public void onAMapLocationError(int errorCode) {
        // Each call overwrites mErrorCode, so the log reports the last error seen. The failure is
        // counted even when no listener is set.
        mResultParam.mFailCount += 1L;
        if (null != mResultList) {
            mResultList.add("0.0" + "~" + "0.0" + "~" + "0.0" + "|");
        }
        mErrorCode = errorCode;
        if (null != mLocationListener) {
            LoggerFactory.getTraceLogger().info(TAG, "onAMapLocationError, ErrorCode: "+mErrorCode+", mListener: "+mLocationListener);
            LBSLocationResult result = new LBSLocationResult();
            result.errorCode = errorCode;
            mLocationListener.onLocationFailed(result);
        }
    }
    
    // 销毁连续定位，停止连续定位的回调
    public void onDestroy() {
        // A null client means onStart never ran or a teardown already completed, so a second
        // onDestroy after a clean teardown does nothing.
        if (null == mLocationClient) {
            LoggerFactory.getTraceLogger().info(TAG, "onDestroy, mLocationClient == null");
            return;
        }
        
        // 在连续定位结束的时候，把最后一次的定位位置也放入缓存，以便于其他业务能获取到最后一次的定位位置
        CacheManager.getInstance().addLBSLocationToCache(mLastLocation);
        
        LoggerFactory.getTraceLogger().info(TAG, "onDestroy, start");
        // Teardown comes before mEndTime is taken, so the logged duration covers the client until
        // it stopped. mLastLocation, cached just above, may still be null if no executor task has
        // run.
        destroyAMapLocationClient();
        mResultParam.mEndTime = System.currentTimeMillis();
        // Closes the power record opened in onStart and passes abs(end - start) as the duration;
        // the return value is ignored here.
        LBSLogUtil.notePowerConsume(mLocationListener, false, false, Math.abs(mResultParam.mEndTime - mResultParam.mStartTime), -1L, mLocationParam.bizType, true, mLocationParam.isNeedSpeed, mLocationParam.isH5, null);
        // Success logs an empty error code, so an earlier failure is not reported. For example,
        // error 12 followed by a valid fix logs "" and "T".
        mResultParam.mErrorCode = mSucceed ? "" : String.valueOf(mErrorCode);
        mResultParam.isLocationSuccess = mSucceed ? "T" : "F";
        mResultParam.mLocationListStr = initLocationListStr();
        LBSLogManager.printLog(mResultParam.initLocationLog());
    }

    /**
     * Stops updates, unregisters this listener and destroys the client, in that order. Any
     * throwable is logged and swallowed, and in that case mLocationClient stays non-null.
     */
    private void destroyAMapLocationClient() {
        try {
            //销毁定位客户端
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "destroyAMapLocationClient, t.msg="+t);
        }
    }
    
    private String initLocationListStr() {
        if (null == mResultList || mResultList.isEmpty()) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        int maxLength = 300;
        int total = mResultList.size();
        // Only the newest 300 entries are joined. For example, 450 entries give index 150 and
        // entries 150 to 449; 120 entries are all kept.
        int index = total > maxLength ? (total-maxLength) : 0;
        for (int i = index; i < total; i++) {
            sb.append(mResultList.get(i));
        }
        // Every entry ends with "|", so removing the last character leaves separators only between
        // entries; the empty check above ensures there is a character to remove.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    
    /**
     * 
     * <p>Description:连续定位请求参数实体类</p>
     */
    public static class LBSContinueLocationParam {
        // 连续定位上报的时间间隔
        public long interval;
        
        // 业务类型
        public String bizType;
        
        /**
         * Turns on sensor assistance in the client options and is passed to both power notes.
         */
        public boolean isNeedSpeed;
        
        // 是否是H5
        public String isH5;
        
        // 连续定位上报的最小位移
        public float minDistance;
    }
}
