/*
 * A pair of calls that install and remove a network client for the location SDK.
 */
package com.alipay.mobilelbs.biz.core.wrapper;

/**
 * 高德定位网络代理的设置与移除
 */
public interface IHttpClientHandler {
    void setHttpClient();

    void removeHttpClient();
}
