/*
 * Reports an error as a tag plus the throwable that caused it.
 */
package com.alipay.mobile.lbs.api;

/**
 * 错误日志
 */
public interface ILogApi {
    void e(String tag, Throwable throwable);
}
