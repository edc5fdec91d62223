/*
 * Lets each dynamic resource type supply the DynamicResourceParam used when requesting it.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

/**
 * 某一动态资源类型的请求参数
 */
public interface DynamicReleaseRequestParameter {
    DynamicResourceParam getRequestParam();
}
