package com.alipay.xmedia.serviceapi.local;

/**
 * 本地 ID 服务，由适配层实现
 */
public interface APMLocalId {
}
