package com.alipay.xmedia.serviceapi.log;

/**
 * 日志服务，由适配层实现
 */
public interface APMLogger {
}
