/*
 * Signs content for an app key and returns the signature as a string.
 */
package com.alipay.xmedia.serviceapi.securityauth;

/**
 * 签名服务
 */
public interface APMSecurityAuth {
    String genSignature(String appKey, String content);
}
