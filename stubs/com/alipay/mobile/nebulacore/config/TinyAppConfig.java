/*
 * Stand-in for the Nebula container's tiny-app config (the container is a host program, not rebuilt here): the
 * root-check whitelist is the JSON array of app ids in the container config key "ta_rootCheckWhiteList".
 */
package com.alipay.mobile.nebulacore.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.nebulacore.env.H5Environment;

import java.util.List;

public class TinyAppConfig {
    private static final TinyAppConfig INSTANCE = new TinyAppConfig();

    public static TinyAppConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getRootCheckWhiteList() {
        String value = H5Environment.getConfigWithProcessCache("ta_rootCheckWhiteList");
        return TextUtils.isEmpty(value) ? null : JSON.parseArray(value, String.class);
    }
}
