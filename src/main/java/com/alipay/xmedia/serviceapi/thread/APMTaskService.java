package com.alipay.xmedia.serviceapi.thread;

/**
 * 线程服务，由适配层实现
 */
public interface APMTaskService {
}
