/*
 * Pulls a config string by key; IUpdateConfig decides whether an update is needed and receives the
 * parsed one.
 */
package com.alipay.xmedia.serviceapi.config;

/**
 * 配置服务：按 key 拉取配置值
 */
public interface APMConfigService {
    String pullConfig(String key);

    interface IUpdateConfig<T> {
        boolean needUpdate();

        void onUpdate(String key, T value);
    }
}
