/*
 * Each start method builds its job, calls onStart, and on any Throwable logs it and reports a
 * failed LBSLocationResult to the caller's inner listener. Continuous jobs sit in a concurrent map
 * keyed by listener from before onStart until stopContinueLocation removes and destroys them. Once
 * jobs are not tracked here; they end through notifyOnceListener. Saving a location writes the
 * optional cache and the secure preference store, then sends a location broadcast, and may send a
 * country broadcast after it.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;
import com.alipay.mobilelbs.biz.core.model.LBSOnceLocationWithGpsParam;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.SecureLBSSpInner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位引擎：启动单次 / 仅GPS / 连续定位，分发单次定位结果，保存最近一次位置。
 * 启动失败（包括耗电评估拒绝）时以错误码 -1 回调。
 */
public class LBSLocationManager {
    private static final String TAG = "LBSLocationManager";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LBSLocationManager sInstance;

    /**
     * 连续定位，以模块的内部回调为键，停止时据此找到对应的定位
     */
    private final Map<LBSLocationInnerListener, LBSContinueLocation> mContinueLocations = new ConcurrentHashMap<LBSLocationInnerListener, LBSContinueLocation>();

    /**
     * 耗电评估不允许定位时抛出
     */
    public static class LBSRefusedByPowerException extends IllegalMonitorStateException {
        /**
         * Being an IllegalMonitorStateException, it is unchecked. If onStart throws it, the start
         * methods' catch of Throwable turns it into the failure callback.
         */
        public LBSRefusedByPowerException() {
            super("location refused by power consume");
        }
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LBSLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LBSLocationManager();
        }
        return sInstance;
    }

    public void startOnceLocation(LBSLocationInnerListener listener, LBSOnceLocation.LBSOnceLocationParam param) {
        LBSOnceLocation onceLocation = new LBSOnceLocation(listener, param);
        try {
            onceLocation.onStart();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "startOnceLocation, error=" + t);
            // The failed result carries the requested locationMode. It goes through
            // notifyOnceListener so that the job's listener is called and its client released, as
            // on a normal finish.
            notifyOnceListener(onceLocation, initFailedResult(param.locationMode), false);
        }
    }

    public void startOnceLocationWithGps(LBSLocationInnerListener listener, LBSOnceLocationWithGpsParam param) {
        LBSOnceLocationWithGps locationWithGps = new LBSOnceLocationWithGps(param, listener, false);
        try {
            locationWithGps.onStart();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "startOnceLocationWithGps, error=" + t);
            // The job is destroyed before the listener hears of the failure. Its failed result
            // always carries location mode 1.
            locationWithGps.onDestroy();
            listener.onLocationFailed(initFailedResult(1));
        }
    }

    /**
     * 单次定位结束（成功或失败）：回调该次定位的监听并释放其定位客户端
     */
    public void notifyOnceListener(LBSOnceLocation onceLocation, LBSLocationResult result, boolean success) {
        LoggerFactory.getTraceLogger().info(TAG, "notifyOnceListener, bizType=" + onceLocation.getLocationBizType() + ",success=" + success);
        onceLocation.notifyLocationListener(result, success);
    }

    public void startContinueLocation(LBSLocationInnerListener listener, LBSContinueLocation.LBSContinueLocationParam param) {
        LBSContinueLocation continueLocation = new LBSContinueLocation(listener, param);
        // Registered before onStart, so the failure path below can find the job in the map and
        // destroy it.
        mContinueLocations.put(listener, continueLocation);
        try {
            continueLocation.onStart();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "startContinueLocation, error=" + t);
            // Removes and destroys the job that failed to start, then reports failure with
            // location mode 0.
            stopContinueLocation(listener);
            listener.onLocationFailed(initFailedResult(0));
        }
    }

    public void stopContinueLocation(LBSLocationInnerListener listener) {
        // ConcurrentHashMap rejects null keys, so a null listener is mapped to "not found" here
        // instead of throwing. An unknown listener is only logged.
        LBSContinueLocation continueLocation = listener == null ? null : mContinueLocations.remove(listener);
        LoggerFactory.getTraceLogger().info(TAG, "stopContinueLocation, found=" + (continueLocation != null));
        if (continueLocation != null) {
            continueLocation.onDestroy();
        }
    }

    /**
     * @param addToCache 是否同时写入位置缓存
     * @param hasAddress 位置是否已带逆地理信息
     */
    public void saveLastKnownLocationWithOnce(LBSLocation location, boolean addToCache, boolean hasAddress) {
        saveLastKnownLocation(location, addToCache, hasAddress, "once");
    }

    public void saveLastKnownLocationWithContinue(LBSLocation location, boolean hasAddress) {
        // Continuous updates are never added to the location cache.
        saveLastKnownLocation(location, false, hasAddress, "continue");
    }

    /**
     * 更新缓存和 SharedPreferences 中的上次位置，发送位置变化广播；国家变化时另发国家变化广播
     */
    private synchronized void saveLastKnownLocation(LBSLocation location, boolean addToCache, boolean hasAddress, String from) {
        if (location == null) {
            return;
        }
        // A null location returns earlier, so nothing is cached, stored or broadcast.
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (addToCache) {
            CacheManager.getInstance().addLBSLocationToCache(location);
        }
        SecureLBSSpInner sharedPref = new SecureLBSSpInner(context);
        // Read before the save, so it holds the country from before this call. "0" is the default
        // when nothing was stored.
        String lastCountry = sharedPref.getString("lastKnowLocationCountry", "0");
        sharedPref.saveLocationToSharedPreferences(location, hasAddress, TAG + "_" + from);
        // The location broadcast goes out on every non-null save, whether or not an address is
        // attached.
        LBSUtil.sendLBSBroadcast(context, location, TAG);
        // A country change is announced only when this location has an address and a non-empty
        // country, a country was stored before (not "0"), and the two differ. Stored "A" and new
        // "B" broadcast "B"; a first save never does.
        if (hasAddress && !TextUtils.isEmpty(location.getCountry()) && !"0".equals(lastCountry)
                && !lastCountry.equals(location.getCountry())) {
            LBSUtil.sendBroadcastWithCountryChange(context, location.getCountry(), TAG);
        }
    }

    /**
     * Builds the result used by every start failure: error code -1 and the given location mode.
     */
    private static LBSLocationResult initFailedResult(int locationMode) {
        LBSLocationResult result = new LBSLocationResult();
        result.errorCode = -1;
        result.locationMode = locationMode;
        return result;
    }
}
