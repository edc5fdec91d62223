package com.alipay.xmedia.serviceapi.report;

/**
 * 上报服务，由适配层实现
 */
public interface APMReport {
}
