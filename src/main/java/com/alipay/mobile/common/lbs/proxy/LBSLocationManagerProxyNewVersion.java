/*
 * Singleton location proxy that turns its many request overloads into LBSLocationRequest objects
 * for the LBSLocationManagerService found through the framework's micro-application context.
 * One-shot overloads fill in defaults (30 s cache interval, 31 s timeout, address wanted,
 * gpsEnable false) and all of them end in requestOnceLocation. Continuous overloads end in
 * requestContinueLocation, which records each caller listener's wrapper in listenerMap so that
 * removeUpdatesContinuous can stop it later. initManagerService looks up the service lazily before
 * each service use. Outside the main process, one-shot requests fail with NON_MAIN_PROCESS, and
 * last-known lookups fall back to the location read through LBSCommonUtil.getLocationSpModel.
 */
package com.alipay.mobile.common.lbs.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 定位代理类，对外层提供定位方法。
 * <p/>
 * isAmapApp标记是否调高德App定位，默认false。
 */
public class LBSLocationManagerProxyNewVersion extends AbsLBSLocationManagerProxy {

    private LBSLocationManagerProxyNewVersion() {

    }

    public static LBSLocationManagerProxyNewVersion instance;

    /**
     * Despite its name, this returns the one shared proxy. It creates the proxy on the first call
     * under the class lock, and every later call returns that same object.
     */
    public static LBSLocationManagerProxyNewVersion newInstance() {
        if (instance == null) {
            synchronized (LBSLocationManagerProxyNewVersion.class) {
                if (instance == null) {
                    instance = new LBSLocationManagerProxyNewVersion();
                }
            }
        }

        return instance;

    }


    public static final String TAG = "LBSLocationManagerProxy";
    /**
     * 定位接口最长请求时间
     */
    public static final long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(31);
    /**
     * 默认最小定位间隔时间
     */
    public static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    /**
     * Default passed as isNeedAddress by the overloads that take no such argument.
     */
    public static final boolean IS_NEED_ADDRESS = true;
    /**
     * 主进程以外
     */
    public static final int NON_MAIN_PROCESS = 1001;

    public boolean enable = true;

    /**
     * Filled lazily by initManagerService. While it stays null, every request method logs and
     * returns without calling the listener.
     */
    public LBSLocationManagerService managerService;
    /**
     * Maps each continuous-request caller listener to the wrapper registered with the service,
     * because stopLocation needs that wrapper, not the caller's listener. An entry stays until
     * removeUpdatesContinuous runs or the same listener registers again.
     */
    public Map<LBSLocationListener, OnLBSLocationListener> listenerMap = new HashMap<LBSLocationListener, OnLBSLocationListener>();


    @Override
    public void requestLocationUpdates(LBSLocationListener outInterface, boolean isNeedAddress, long cacheTimeInterval, Context caller) {
        // Only the cache interval comes from the caller. Accuracy is off, the timeout is 31 s and
        // bizType is null.
        doRequestLocationUpdates(caller, false, outInterface, cacheTimeInterval, LOCATION_TIME_OUT, isNeedAddress, null);
    }


    @Override
    public void requestLocationUpdates(LBSLocationListener outInterface, boolean isNeedAddress, Context caller) {
        doRequestLocationUpdates(caller, false, outInterface, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, isNeedAddress, null);
    }


    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener outInterface) {
        doRequestLocationUpdates(context, false, outInterface, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Override
    public void requestLocationUpdates(Context context, long expires, LBSLocationListener outInterface) {
        // expires is used as the cache interval, so for example 60000 means a result up to 60 s
        // old may be accepted.
        doRequestLocationUpdates(context, false, outInterface, expires, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }


    @Override
    public void removeUpdates(Context caller, LBSLocationListener outInterface) {
        return;
    }

    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener listener, long overtime) {
        // The caller's overtime replaces only the 31 s timeout; every other value keeps its
        // default.
        doRequestLocationUpdates(context, false, listener, DEFAULT_LOCATION_INTERVAL, overtime, IS_NEED_ADDRESS, null);
    }

    @Override
    public void requestLocationUpdates(Context context, LBSLocationListener outInterface, boolean isAmapApp) {
        // This is the only overload that sets the last flag of requestOnceLocation. It also passes
        // isH5 "F", needSpeed false, gpsEnable false and wifiScan false.
        requestOnceLocation(context, outInterface, null, "F", DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, false, false, false, isAmapApp);
    }

    @Override
    public void requestLocationUpdates(Context context, boolean gpsEnable, LBSLocationListener listener) {
        doRequestLocationUpdates(context, false, listener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, IS_NEED_ADDRESS, null);
    }

    @Override
    public void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface,
                                         long miniInterval, long timeout, boolean isNeedAddress, String bizType) {
        // Fills in needSpeed false and isH5 "F". The next overload adds wifiScan false and ends in
        // requestOnceLocation with the last flag false.
        doRequestLocationUpdates(caller, gpsEnable, outInterface, miniInterval, timeout, isNeedAddress, bizType, false, "F");
    }

    @Override
    public void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface,
                                         long miniInterval, long timeout, boolean isNeedAddress, String bizType, boolean needSpeed, String isH5) {
        doRequestLocationUpdates(caller, gpsEnable, outInterface, miniInterval, timeout, isNeedAddress, bizType, needSpeed, isH5, false);
    }

    @Override
    public void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface, long miniInterval,
                                         long timeout, boolean isNeedAddress, String bizType, boolean needSpeed, String isH5, boolean wifiScan) {
        // Reorders the arguments into requestOnceLocation's order: miniInterval becomes the cache
        // interval and gpsEnable the high-accuracy flag.
        requestOnceLocation(caller, outInterface, bizType, isH5, miniInterval, timeout, isNeedAddress, needSpeed, gpsEnable, wifiScan, false);
    }

    /**
     * description:request location listener
     */
    @Override
    public void requestOnceLocation(Context caller, LBSLocationListener outInterface, String bizName, String isH5,
                                    long miniInterval, long timeout, boolean isNeedAddress, boolean needSpeed, boolean gpsEnable, boolean wifiScan, boolean isLocationFromAmapApp) {
        // Without a listener there is nobody to report to, so nothing is requested and no callback
        // happens.
        if (outInterface == null) {
            LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocation,listener is null");
            return;
        }
        // A null context is only logged and the request goes on, because the service lookup and
        // request below do not use it.
        if (caller == null) {
            LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocation, context == null");
        }

        // Outside the main process the failure is reported at once with NON_MAIN_PROCESS, and the
        // service is never asked.
        if (!LoggerFactory.getProcessInfo().isMainProcess()) {
            outInterface.onLocationFailed(NON_MAIN_PROCESS);
            LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocation,non mainprocess");
            return;
        }

        initManagerService();

        // When the service cannot be found, the listener gets no callback at all, neither an
        // update nor a failure.
        if (managerService == null) {
            LoggerFactory.getTraceLogger().info(TAG, "requestOnceLocation,managerService == null");
            return;
        }
        LBSLocationRequest request = new LBSLocationRequest();
        request.setIsHighAccuracy(gpsEnable);
        request.setCacheTimeInterval(miniInterval);
        request.setTimeOut(timeout);
        request.setNeedAddress(isNeedAddress);
        request.setBizType(bizName);
        request.setNeedSpeed(needSpeed);
        // The ReGeo level is always 10 for one-shot requests, and no overload can change it.
        request.setReGeoLevel(10);
        Map<String, Object> extraMap = new HashMap<String, Object>();

        //附加参数-h5
        if (!TextUtils.isEmpty(isH5)) {
            extraMap.put("ISH5", isH5);
        }
        // Both flags always go into the map as Boolean values, whether true or false.
        extraMap.put("EXTRA_INFO_LOCATION_LATEST", wifiScan);

        //是否调高德App定位
        extraMap.put("LOCATION_FROM_AMAP_APP", isLocationFromAmapApp);

        request.setExtraInfo(extraMap);

        // Each call gets a fresh wrapper and nothing is stored in listenerMap, so a one-shot
        // request cannot be stopped through this class.
        managerService.locationWithRequest(request, initOnLBSLocationListener(outInterface));

    }

    /**
     * Adapts a caller listener to the service's listener type and forwards both callbacks
     * unchanged. A null listener yields a wrapper whose callbacks do nothing.
     */
    public OnLBSLocationListener initOnLBSLocationListener(final LBSLocationListener listener) {
        OnLBSLocationListener onLBSLocationListener = new OnLBSLocationListener() {

            @Override
            public void onLocationUpdate(LBSLocation t) {
                if (listener != null) {
                    listener.onLocationUpdate(t);
                }
            }

            @Override
            public void onLocationFailed(int s) {
                if (listener != null) {
                    listener.onLocationFailed(s);
                }
            }
        };
        return onLBSLocationListener;
    }

    @Override
    public LBSLocation getLastKnownLocation(Context caller) {
        // Delegates with a null request, so no caller-supplied validity limits are passed on.
        return getLastKnownLocation(caller, null);
    }


    @Override
    public LBSLocation getLastKnownLocation(Context caller, LBSLocationRequest request) {
        // Other processes skip the service and filter the saved location against request through
        // LBSCommonUtil.filterLastKnownLocation.
        if (!LoggerFactory.getProcessInfo().isMainProcess()) {
            LoggerFactory.getTraceLogger().info(TAG, "getLastKnownLocation, non mainprocess");
            LBSLocation locationFromSp = getLocationFromSp(caller);

            return LBSCommonUtil.filterLastKnownLocation(request, locationFromSp);
        }

        initManagerService();

        // In the main process a missing service returns null, and the saved location is not tried.
        if (managerService == null) {
            LoggerFactory.getTraceLogger().info(TAG, "getLastKnownLocation, managerService == null");
            return null;
        }

        return managerService.getLastKnownLocation(request);
    }

    @Override
    public LBSLocation getLocationFromSp(Context context) {
        if (context == null) {
            return null;
        }
        // A null context, or a missing latitude or longitude, gives null. A number that fails to
        // parse is logged and also gives null, while a blank accuracy just leaves accuracy unset.
        // Example: latitude "30.2", longitude "120.1" and accuracy "" give a location with those
        // coordinates and no accuracy.
        LBSCommonUtil.LocationSpModel lsp = LBSCommonUtil.getLocationSpModel(context);
        if (TextUtils.isEmpty(lsp.latitude) || TextUtils.isEmpty(lsp.longitude)) {
            return null;
        }
        try {
            LBSLocation bLocation = new LBSLocation();
            bLocation.setLatitude(Double.parseDouble(lsp.latitude));
            bLocation.setLongitude(Double.parseDouble(lsp.longitude));
            bLocation.setLocalTime(lsp.localTime);
            bLocation.setLocationtime(lsp.locationTime);
            if (!TextUtils.isEmpty(lsp.accuracy)) {
                bLocation.setAccuracy(Float.parseFloat(lsp.accuracy));
            }
            return bLocation;

        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "numberFormatException");
        }
        return null;
    }

    @Override
    public void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                 LBSLocationListener outInterface) {
        // When no bizName is given, the listener's class name is used as bizName. A null listener
        // leaves it null.
        String className = null;
        if (outInterface != null) {
            className = outInterface.getClass().getName();
        }
        requestLocationUpdatesContinuous(caller, gpsEnable, minTime, minDistence, outInterface, className);
    }

    @Override
    public void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                 LBSLocationListener outInterface, String bizName) {
        // Defaults to needSpeed false and isH5 "F".
        requestLocationUpdatesContinuous(caller, gpsEnable, minTime, minDistence, outInterface, bizName, false, "F");
    }

    @Override
    public void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                 LBSLocationListener outInterface, String bizName, boolean needSpeed, String isH5) {
        requestContinueLocation(caller, outInterface, bizName, isH5, minTime, minDistence, gpsEnable, needSpeed);
    }

    @Override
    public void requestContinueLocation(Context caller, LBSLocationListener outInterface, String bizName, String isH5, long minTime, float minDistence, boolean gpsEnable, boolean needSpeed) {
        // Unlike requestOnceLocation, this method does not check for a null listener or the main
        // process. A missing service is its only early exit.
        initManagerService();

        if (managerService == null) {
            LoggerFactory.getTraceLogger().info(TAG, "requestContinueLocation, managerService == null");
            return;
        }

        if (caller == null) {
            LoggerFactory.getTraceLogger().info(TAG, "requestContinueLocation, context == null");
        }

        LBSLocationRequest request = new LBSLocationRequest();
        // Marks the request as continuous. minTime goes in as the callback interval, and
        // minDistence travels only in the extra map under MIN_DISTANCE.
        request.setOnceLocation(false);
        request.setIsHighAccuracy(gpsEnable);
        request.setCallbackInterval(minTime);
        request.setBizType(bizName);
        request.setNeedSpeed(needSpeed);

        Map<String, Object> extraMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(isH5)) {
            extraMap.put("ISH5", isH5);
        }
        extraMap.put("MIN_DISTANCE", minDistence);
        request.setExtraInfo(extraMap);

        OnLBSLocationListener onLBSLocationListener = initOnLBSLocationListener(outInterface);
        // Registering the same listener again stops its old stream and replaces its old wrapper.
        OnLBSLocationListener oldLBSLocationListener = listenerMap.put(outInterface, onLBSLocationListener);
        // The map already holds the new wrapper when the old stream is stopped, so the entry
        // always names the stream started below.
        if (oldLBSLocationListener != null) {
            managerService.stopLocation(oldLBSLocationListener);
        }
        managerService.locationWithRequest(request, onLBSLocationListener);

    }

    @Override
    public void removeUpdatesContinuous(Context caller, LBSLocationListener outInterface) {
        initManagerService();

        if (managerService == null) {
            LoggerFactory.getTraceLogger().info(TAG, "removeUpdatesContinuous, managerService == null");
            return;
        }
        // For a listener that was never registered, or was already removed, this only logs and
        // returns.
        if (listenerMap == null || !listenerMap.containsKey(outInterface)) {
            LoggerFactory.getTraceLogger().info(TAG, "removeUpdatesContinuous, listenerMap == null || not contains");
            return;
        }

        // Stops the stream through the stored wrapper, then drops the entry so a second remove for
        // the same listener does nothing.
        managerService.stopLocation(listenerMap.get(outInterface));
        listenerMap.remove(outInterface);
    }


    public void initManagerService() {

        // The lookup repeats on every call until it finds a service, so a service that is
        // registered later still gets picked up. Once found, the service is kept.
        if (managerService == null) {

            managerService = (LBSLocationManagerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(LBSLocationManagerService.class.getName());
        }
    }

}
