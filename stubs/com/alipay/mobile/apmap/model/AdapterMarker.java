/*
 * Stand-in for the mPaaS map wrapper's marker (AMap is not here): keeps its position.
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarker {
    private AdapterLatLng mPosition;

    public AdapterMarker(AdapterMarkerOptions options) {
        mPosition = options.position;
    }

    public void setPosition(AdapterLatLng position) {
        mPosition = position;
    }
}
