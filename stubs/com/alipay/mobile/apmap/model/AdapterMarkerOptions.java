/*
 * Stand-in for the mPaaS map wrapper's marker options (AMap is not here).
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarkerOptions {
    AdapterLatLng position;
    AdapterBitmapDescriptor icon;

    public AdapterMarkerOptions position(AdapterLatLng position) {
        this.position = position;
        return this;
    }

    public AdapterMarkerOptions icon(AdapterBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
