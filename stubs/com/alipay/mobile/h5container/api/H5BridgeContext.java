/*
 * Stand-in for the Nebula container's bridge context: the way back to the script call that made an event.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    Activity getActivity();

    void sendBridgeResult(JSONObject result);

    void sendBridgeResult(String key, Object value);

    void sendError(int error, String message);

    void sendToWeb(String event, JSONObject data, H5CallBack callback);
}
