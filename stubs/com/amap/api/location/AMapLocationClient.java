/*
 * Stand-in for the AMap location SDK's client. AMap's SDK needs the phone's location hardware, its native library and
 * AMap's servers; this client answers from Android's LocationManager instead (the providers the mode implies: the
 * last known location, then updates) and, when the option asks for an address, from android.location.Geocoder.
 * No permission or no provider gives an AMap error code and message, never a made-up fix.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    /** 单次定位等待时长 */
    private static final long ONCE_TIMEOUT = 30000;
    private static String sApiKey;
    private static volatile AMapLocation sLastLocation;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setApiKey(String key) {
        sApiKey = key;
    }

    public String getVersion() {
        // Returns the key set above, not a version, unlike AMap, whose getVersion gives the SDK's
        // version string.
        return "stand-in(" + sApiKey + ")";
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The last fix any client delivered. */
    public AMapLocation getLastKnownLocation() {
        // Null until some client in this process dispatches a successful fix; AMap can also answer
        // a cached location from an earlier run.
        return sLastLocation;
    }

    public void startLocation() {
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        Location best = null;
        for (String provider : new ArrayList<>(providers)) {
            if (!mLocationManager.isProviderEnabled(provider)) {
                providers.remove(provider);
                continue;
            }
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (providers.isEmpty()) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位来源");
            return;
        }
        if (best != null) {
            deliver(best);
            if (mOption.isOnceLocation()) {
                return;
            }
        }
        for (String provider : providers) {
            mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0f, mSystemListener,
                    Looper.getMainLooper());
        }
        if (mOption.isOnceLocation()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopLocation();
                    fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，定位超时");
                }
            }, ONCE_TIMEOUT);
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mSystemListener);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private void deliver(Location location) {
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        final AMapLocation result = new AMapLocation(location);
        if (!mOption.isNeedAddress() || !Geocoder.isPresent()) {
            dispatch(result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(mContext).getFromLocation(result.getLatitude(), result.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        result.setAddress(list.get(0));
                    }
                } catch (Exception e) {
                    // 逆地理失败时只返回坐标
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(result);
                    }
                });
            }
        }, "amap-geocode").start();
    }

    private void fail(int code, String info) {
        final AMapLocation error = AMapLocation.error(code, info);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(error);
            }
        });
    }

    private void dispatch(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            sLastLocation = location;
        }
        for (AMapLocationListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    }
}
