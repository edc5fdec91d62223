/*
 * Stand-in for the Nebula container's bridge event (the container is a host program, not rebuilt here): one call of a
 * page's script (action and JSON params) on a page.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    public enum Error {
        NONE, NOT_FOUND, INVALID_PARAM, UNKNOWN_ERROR
    }

    private final String mAction;
    private final JSONObject mParam;
    private final Activity mActivity;
    private final H5Page mPage;

    public H5Event(String action, JSONObject param, Activity activity, H5Page page) {
        mAction = action;
        mParam = param;
        mActivity = activity;
        mPage = page;
    }

    public String getAction() {
        return mAction;
    }

    public JSONObject getParam() {
        return mParam;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public H5Page getH5page() {
        return mPage;
    }
}
