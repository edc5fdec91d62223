/*
 * Stand-in for the mPaaS map wrapper's map (AMap is not here): keeps the camera position, the markers and the
 * listeners; moving the camera calls the camera listener with the new position.
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AdapterAMap {
    private final AdapterUiSettings mUiSettings = new AdapterUiSettings();
    private final List<AdapterMarker> mMarkers = new ArrayList<>();
    private AdapterCameraPosition mCameraPosition;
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
        mCameraPosition = update.position;
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCameraPosition);
            mCameraChangeListener.onCameraChangeFinish(mCameraPosition);
        }
    }

    public void setOnCameraChangeListener(OnAdapterCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public AdapterMarker addMarker(AdapterMarkerOptions options) {
        AdapterMarker marker = new AdapterMarker(options);
        mMarkers.add(marker);
        return marker;
    }

    void clear() {
        mMarkers.clear();
        mCameraChangeListener = null;
    }
}
