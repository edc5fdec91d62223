/*
 * Stand-in for the mPaaS map wrapper's location-dot style (AMap is not here): the stand-in map draws no dot.
 */
package com.alipay.mobile.apmap.model;

public class AdapterMyLocationStyle {
    public AdapterMyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public AdapterMyLocationStyle strokeColor(int color) {
        return this;
    }
}
