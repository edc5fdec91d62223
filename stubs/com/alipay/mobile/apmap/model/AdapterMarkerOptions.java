/*
 * Stand-in for the mPaaS map wrapper's marker options (AMap is not here): the stand-in map draws no markers, so the
 * options keep nothing.
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarkerOptions {
    public AdapterMarkerOptions position(AdapterLatLng position) {
        return this;
    }

    public AdapterMarkerOptions icon(AdapterBitmapDescriptor icon) {
        return this;
    }
}
