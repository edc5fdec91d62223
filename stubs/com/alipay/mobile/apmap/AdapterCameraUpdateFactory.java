/*
 * Stand-in for the mPaaS map wrapper's camera update factory (AMap is not here).
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;

public class AdapterCameraUpdateFactory {
    public static AdapterCameraUpdate newCameraPosition(AdapterCameraPosition position) {
        return new AdapterCameraUpdate(position);
    }
}
