/*
 * Stand-in for the Aliyun phone-number auth SDK (a sign-in service, not here): clicks on the auth page's controls.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
