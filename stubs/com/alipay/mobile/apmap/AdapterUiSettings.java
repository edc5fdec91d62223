/*
 * Stand-in for the mPaaS map wrapper's UI settings (AMap is not here): the stand-in map draws no controls.
 */
package com.alipay.mobile.apmap;

public class AdapterUiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
