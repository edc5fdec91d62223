/*
 * Stand-in for the AMap location SDK (it needs AMap's native library and servers; see AMapLocationClient): the quality
 * report of a fix (GPS status only).
 */
package com.amap.api.location;

public class AMapLocationQualityReport {
    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_OFF = 2;

    private final int gpsStatus;

    AMapLocationQualityReport(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public int getGPSStatus() {
        return gpsStatus;
    }
}
