/*
 * Enum singleton holding one MLBSApiProvider, built when the constant initializes; api() returns
 * that same instance on every call.
 */
package com.alipay.mobile.lbs;

import com.alipay.mobile.lbs.api.IMLBSApiProvider;
import com.alipay.mobile.lbs.iml.MLBSApiProvider;

/**
 * LBS 环境入口：MLBSApi.API.api() 取得环境、日志和加解密的实现。
 */
public enum MLBSApi {
    API;

    private final IMLBSApiProvider provider = new MLBSApiProvider();

    public IMLBSApiProvider api() {
        return provider;
    }
}
