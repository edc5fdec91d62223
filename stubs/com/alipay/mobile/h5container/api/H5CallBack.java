/*
 * Stand-in for the Nebula container's script callback (the container is a host program, not rebuilt here): what a
 * page's script receives back.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {
    void onCallBack(JSONObject result);
}
