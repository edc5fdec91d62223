/*
 * Stand-in for the mPaaS map wrapper's marker (AMap is not here): the stand-in map draws no markers, so moving one
 * changes nothing.
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarker {
    public void setPosition(AdapterLatLng position) {
    }
}
