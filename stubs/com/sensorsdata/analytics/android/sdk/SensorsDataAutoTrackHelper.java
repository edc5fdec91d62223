/*
 * Stand-in for the Sensors Data analytics SDK: the calls its build plugin injects.
 * It records each tracked event in memory (no analytics server here) and never loads a page itself.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAutoTrackHelper {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void trackViewOnClick(View view) {
        EVENTS.add("click:" + view.getId());
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        EVENTS.add("dialog:" + which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        EVENTS.add("list:" + position);
    }

    public static void loadUrl2(WebView webView, String url) {
        EVENTS.add("load:" + url);
    }
}
