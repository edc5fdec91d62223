/*
 * Stand-in for the mPaaS map wrapper's coordinate (AMap is not here).
 */
package com.alipay.mobile.apmap.model;

public class AdapterLatLng {
    private final double mLatitude;
    private final double mLongitude;

    public AdapterLatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + mLatitude + "," + mLongitude + ")";
    }
}
