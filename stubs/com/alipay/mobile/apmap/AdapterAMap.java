/*
 * Stand-in for the mPaaS map wrapper's map (AMap is not here): keeps the camera listener; moving the camera calls it
 * with the new position. It draws no markers.
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;

public class AdapterAMap {
    private final AdapterUiSettings mUiSettings = new AdapterUiSettings();
    private OnAdapterCameraChangeListener mCameraChangeListener;

    public interface OnAdapterCameraChangeListener {
        void onCameraChange(AdapterCameraPosition position);

        void onCameraChangeFinish(AdapterCameraPosition position);
    }

    /** The stand-in draws no location dot, so its style and switch change nothing. */
    public void setMyLocationStyle(AdapterMyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public AdapterUiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(AdapterCameraUpdate update) {
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(update.position);
            mCameraChangeListener.onCameraChangeFinish(update.position);
        }
    }

    public void setOnCameraChangeListener(OnAdapterCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public AdapterMarker addMarker(AdapterMarkerOptions options) {
        return new AdapterMarker();
    }

    void clear() {
        mCameraChangeListener = null;
    }
}
