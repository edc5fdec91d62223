/*
 * Stand-in for the mPaaS map wrapper's camera position (AMap is not here). The stand-in map draws no tiles, so only
 * the target is kept, not zoom, tilt or bearing.
 */
package com.alipay.mobile.apmap.model;

public class AdapterCameraPosition {
    public final AdapterLatLng target;

    public AdapterCameraPosition(AdapterLatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
    }
}
