/*
 * A mutable request body naming which resource kind to ask for and the version the client already
 * holds.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

/**
 * 动态资源请求参数：类型及客户端当前版本
 */
public final class DynamicResourceParam {
    public DynamicResourceBizType bizType;
    public String updateVersion;
}
