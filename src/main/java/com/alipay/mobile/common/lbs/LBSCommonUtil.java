/*
 * Static location helpers that share no state. Each method reads the framework application context
 * and platform services again on every call.
 */
package com.alipay.mobile.common.lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.util.SecureLBSSpInner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 定位公共方法：读取保存的上次位置、按有效期过滤、权限与 GPS 开关判断、周边 wifi 列表。
 */
public class LBSCommonUtil {
    private static final String TAG = "LBSCommonUtil";

    /**
     * 保存在 SharedPreferences 里的上次位置（原始字符串）
     */
    public static class LocationSpModel {
        /**
         * Coordinates and accuracy are kept as the strings that were stored.
         */
        public String latitude;
        public String longitude;
        public String accuracy;
        public long localTime;
        public long locationTime;
    }

    public static LocationSpModel getLocationSpModel(Context context) {
        // Builds a new SecureLBSSpInner on each call, so nothing is cached here.
        return new SecureLBSSpInner(context).getLocationSpModel();
    }

    /**
     * 请求带有缓存有效期时，超过有效期的位置不返回。
     */
    public static LBSLocation filterLastKnownLocation(LBSLocationRequest request, LBSLocation location) {
        // A null location or request, or a cache window of 0 or less, skips the check and returns
        // the location unchanged.
        if (location == null || request == null || request.getCacheTimeInterval() <= 0) {
            return location;
        }
        // Age is measured from the fix time, not the delivery time. With a 30000 ms window, a fix
        // 45000 ms old is dropped and one 10000 ms old is kept. An age exactly equal to the window
        // still passes.
        if (System.currentTimeMillis() - location.getLocationtime() > request.getCacheTimeInterval()) {
            LoggerFactory.getTraceLogger().info(TAG, "filterLastKnownLocation, out of cacheTime=" + request.getCacheTimeInterval());
            return null;
        }
        return location;
    }

    /**
     * 扫描到的 wifi，按信号强弱取前 maxCount 个 BSSID
     */
    public static List<String> getBssidList(int maxCount) {
        List<String> bssids = new ArrayList<String>();
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A missing WifiManager or a null scan list gives an empty list, not null.
            List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
            if (results == null) {
                return bssids;
            }
            // Sorts a copy, so the list returned by the platform is left untouched.
            List<ScanResult> sorted = new ArrayList<ScanResult>(results);
            Collections.sort(sorted, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult a, ScanResult b) {
                    // level is in dBm and a larger value is stronger, so b minus a sorts in
                    // descending order. For example, -40 comes before -70.
                    return b.level - a.level;
                }
            });
            for (ScanResult result : sorted) {
                // A maxCount of 0 or less returns an empty list. With fewer results than maxCount,
                // all of them are returned.
                if (bssids.size() >= maxCount) {
                    break;
                }
                bssids.add(result.BSSID);
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "getBssidList, error=" + t);
        }
        return bssids;
    }

    public static boolean hasLocationPermission() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Either a fine or a coarse grant counts. Context.checkSelfPermission exists from API 23.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppPermissionOPen() {
        // Gives the same answer as hasLocationPermission.
        return hasLocationPermission();
    }

    public static boolean isGpsSwitchOPen() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
