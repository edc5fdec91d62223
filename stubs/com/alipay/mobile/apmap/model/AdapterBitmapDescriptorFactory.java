/*
 * Stand-in for the mPaaS map wrapper's marker image factory (AMap is not here).
 */
package com.alipay.mobile.apmap.model;

public class AdapterBitmapDescriptorFactory {
    public static AdapterBitmapDescriptor fromResource(int resId) {
        return new AdapterBitmapDescriptor();
    }
}
