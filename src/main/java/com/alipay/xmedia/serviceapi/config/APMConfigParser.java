/*
 * Turns a raw config string into a typed value; APMConfigBean prefers a parser over JSON.
 */
package com.alipay.xmedia.serviceapi.config;

/**
 * 把配置字符串解析成配置对象
 */
public interface APMConfigParser<T> {
    T parse(String value);
}
