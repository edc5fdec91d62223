/*
 * Lets a memory cache report its size details as a CacheLog entry.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.interf;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.report.CacheLog;

/**
 * 内存缓存，可报告自身的容量信息
 */
public interface IMemCache {
    CacheLog.CacheLogInfo getLogInfo();
}
