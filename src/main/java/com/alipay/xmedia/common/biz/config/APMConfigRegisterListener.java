/*
 * Callback that is handed an updated config value of type T.
 */
package com.alipay.xmedia.common.biz.config;

/**
 * 配置值更新的监听
 */
public interface APMConfigRegisterListener<T> {
    void onUpdateConfig(T value);
}
