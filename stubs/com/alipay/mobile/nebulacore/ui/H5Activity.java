/*
 * Stand-in for the Nebula container's page activity (a host program: the real page is a web view running an H5 app
 * from its offline package; there is neither here, and a page needs no content to dispatch). The page is its start
 * params. Its JS bridge is call(action, params, callback), the one entry a page's script reaches: it builds the
 * H5Event and hands it to the plugin whose registered events list the action and whose filter holds it; results,
 * errors and pushes reach the callback on the main thread. The plugins MPNebula registered are made for the page
 * (onPrepare) and released when it goes (onRelease). Activity results go to H5ActivityResultManager.
 */
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5Activity extends Activity {
    private static final String TAG = "H5Activity";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Bound> mPlugins = new ArrayList<>();
    private final H5Page mPage = new H5Page() {
        @Override
        public Bundle getParams() {
            return getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String[] registration : MPNebula.getPlugins()) {
            try {
                Bound bound = new Bound((H5Plugin) Class.forName(registration[0]).getDeclaredConstructor().newInstance(),
                        Arrays.asList(registration).subList(3, registration.length));
                bound.plugin.onPrepare(bound.filter);
                mPlugins.add(bound);
            } catch (Exception e) {
                H5Log.e(TAG, "plugin " + registration[0], e);
            }
        }
    }


    /** The page's JS bridge: a script's call(action, params, callback). */
    public void call(String action, String params, H5CallBack callback) {
        JSONObject param = params == null ? new JSONObject() : JSON.parseObject(params);
        H5Event event = new H5Event(action, param, this, mPage);
        Bridge bridge = new Bridge(callback);
        for (Bound bound : mPlugins) {
            if (bound.events.contains(action) && bound.filter.hasAction(action) && bound.plugin.handleEvent(event, bridge)) {
                return;
            }
        }
        bridge.sendError(H5Event.Error.NOT_FOUND.ordinal(), "no plugin handles " + action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        for (Bound bound : mPlugins) {
            bound.plugin.onRelease();
        }
        mPlugins.clear();
        super.onDestroy();
    }

    private static class Bound {
        final H5Plugin plugin;
        final List<String> events;
        final H5EventFilter filter = new H5EventFilter();

        Bound(H5Plugin plugin, List<String> events) {
            this.plugin = plugin;
            this.events = events;
        }
    }

    private class Bridge implements H5BridgeContext {
        private final H5CallBack mCallback;

        Bridge(H5CallBack callback) {
            mCallback = callback;
        }

        @Override
        public Activity getActivity() {
            return H5Activity.this;
        }

        @Override
        public void sendBridgeResult(final JSONObject result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onCallBack(result);
                    }
                }
            });
        }

        @Override
        public void sendError(int error, String message) {
            JSONObject result = new JSONObject();
            result.put("error", error);
            result.put("errorMessage", message);
            sendBridgeResult(result);
        }

        @Override
        public void sendToWeb(String event, JSONObject data, H5CallBack callback) {
            JSONObject result = new JSONObject();
            result.put("event", event);
            result.put("data", data);
            sendBridgeResult(result);
        }
    }
}
