/*
 * Stand-in for the mPaaS map wrapper's marker image (AMap is not here): the drawable resource it names.
 */
package com.alipay.mobile.apmap.model;

public class AdapterBitmapDescriptor {
    final int resId;

    AdapterBitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
