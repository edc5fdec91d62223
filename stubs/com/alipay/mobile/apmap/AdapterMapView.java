/*
 * Stand-in for the mPaaS map wrapper's map view (AMap's renderer needs its native library and map servers):
 * a plain View holding one AdapterAMap, which keeps the camera listener.
 */
package com.alipay.mobile.apmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class AdapterMapView extends View {
    private final AdapterAMap mMap = new AdapterAMap();

    public AdapterMapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AdapterAMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
