/*
 * Stand-in for the AMap location SDK (needs the phone's location hardware, AMap's native library and AMap's servers):
 * the location callback.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
