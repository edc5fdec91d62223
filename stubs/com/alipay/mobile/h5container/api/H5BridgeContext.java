/*
 * Stand-in for the Nebula container's bridge context (the container is a host program, not rebuilt here): the way back
 * to the script call that made an event.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    Activity getActivity();

    void sendBridgeResult(JSONObject result);

    void sendError(int error, String message);

    void sendToWeb(String event, JSONObject data, H5CallBack callback);
}
