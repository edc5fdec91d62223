/*
 * Parses one config string into T and hands the result, with its key, to the update listener.
 * Parse failures are logged and dropped without notifying anyone.
 */
package com.alipay.xmedia.serviceapi.config;

import com.alibaba.fastjson.JSON;
import com.alipay.xmedia.common.biz.log.Logger;

/**
 * 一个配置项：解析配置值（有解析器用解析器，否则按 JSON 解析）并通知监听器
 */
public class APMConfigBean<T> {
    private final Class<T> mValueCls;
    private final APMConfigParser<T> mParser;
    private final APMConfigService.IUpdateConfig<T> mListener;

    public APMConfigBean(Class<T> valueCls, APMConfigParser<T> parser, APMConfigService.IUpdateConfig<T> listener) {
        mValueCls = valueCls;
        mParser = parser;
        mListener = listener;
    }

    public boolean needUpdate() {
        // Without a listener, no update is ever needed.
        return mListener != null && mListener.needUpdate();
    }

    public void notify(String key, String value) {
        T config;
        try {
            // A supplied parser takes priority over both other paths, even when T is String.
            if (mParser != null) {
                config = mParser.parse(value);
            } else if (mValueCls == String.class) {
                config = mValueCls.cast(value);
            } else {
                config = JSON.parseObject(value, mValueCls);
            }
        } catch (Exception e) {
            Logger.E("APMConfigBean", "parse fail, key=" + key + ", value=" + value, e);
            return;
        }
        // With a null listener the value is still parsed, so parse errors are logged even when
        // nobody is listening.
        if (mListener != null) {
            mListener.onUpdate(key, config);
        }
    }
}
