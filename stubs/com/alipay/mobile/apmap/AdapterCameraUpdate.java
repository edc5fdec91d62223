/*
 * Stand-in for the mPaaS map wrapper's camera update (AMap is not here): the camera position to move to.
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;

public class AdapterCameraUpdate {
    final AdapterCameraPosition position;

    AdapterCameraUpdate(AdapterCameraPosition position) {
        this.position = position;
    }
}
