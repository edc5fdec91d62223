/*
 * The kinds of resource that dynamic delivery deals with.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

/**
 * 动态资源类型
 */
public enum DynamicResourceBizType {
    HOTPATCH, BUNDLE, BIRDNEST, CMD, RESOURCE
}
