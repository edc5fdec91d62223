/*
 * Installs or clears the HTTP client used by the location SDK's UmidtokenInfo, entirely through
 * reflection on its static getHttpClient and setHttpClient methods. setHttpClient asks
 * AMapTransfer whether a proxy is wanted. removeHttpClient makes the same setter call with null.
 */
package com.alipay.mobilelbs.biz.core.wrapper;

import com.alipay.mobile.common.lbs.amapservice.AMapTransfer;
import com.alipay.mobilelbs.biz.core.util.ReflectUtils;
import com.amap.api.location.UmidtokenInfo;

import java.lang.reflect.Method;

/**
 * @description: 代理IHttpClient处理<br/>
 */
class CanHttpProxy implements IHttpClientHandler {

  @Override
  public void setHttpClient() {
    // When a proxy is wanted, an existing client is left in place. AMapTransfer's client is
    // installed only if the SDK currently reports none.
    if (AMapTransfer.isRequestWithProxy()) {
      Method getHttpClientMethod = ReflectUtils.getMethod(UmidtokenInfo.class, "getHttpClient");
      Object httpClient = ReflectUtils.invoke(null, getHttpClientMethod);
      if (httpClient == null) {
        httpClient = AMapTransfer.getHttpClient();
        invokeSetHttpClient(httpClient);
      }
    } else {
      removeHttpClient();
    }
  }

  private void invokeSetHttpClient(Object httpClient) {
    try {
      Class ccHttpClientClass = Class.forName("com.amap.api.location.IHttpClient");
      Method setHttpClientMethod = ReflectUtils.getMethod(UmidtokenInfo.class, "setHttpClient", ccHttpClientClass);
      ReflectUtils.invoke(null, setHttpClientMethod, httpClient);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void removeHttpClient() {
    invokeSetHttpClient(null);
  }
}
