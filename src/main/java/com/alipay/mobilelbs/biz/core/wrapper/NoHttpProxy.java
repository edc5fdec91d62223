/*
 * Used when no network client can be installed: both calls do nothing. It is package-private, so
 * only this package creates it.
 */
package com.alipay.mobilelbs.biz.core.wrapper;

/**
 * 高德 SDK 不支持设置网络代理时使用：不做任何处理
 */
class NoHttpProxy implements IHttpClientHandler {

    @Override
    public void setHttpClient() {
    }

    @Override
    public void removeHttpClient() {
    }
}
