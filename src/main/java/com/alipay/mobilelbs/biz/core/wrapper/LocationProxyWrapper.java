/*
 * Picks the IHttpClientHandler implementation at runtime: CanHttpProxy when the class
 * com.amap.api.location.IHttpClient can be loaded, NoHttpProxy otherwise.
 */
package com.alipay.mobilelbs.biz.core.wrapper;

/**
 * @description: 检查高德sdk版本是否可代理<br/>
 */
public class LocationProxyWrapper {

  //通过判断是否存在com.amap.api.location.IHttpClient来判断是否存在代理http
  public static IHttpClientHandler create() {
    if (isCanHttpProxy()) {
      return new CanHttpProxy();
    } else {
      return new NoHttpProxy();
    }
  }

  /**
   * 是否存在代理http
   */
  private static boolean isCanHttpProxy() {
    // Any Throwable from loading, including linkage errors, counts as no proxy support.
    try {
      Class ccHttpClientClass = Class.forName("com.amap.api.location.IHttpClient");
      if (ccHttpClientClass != null) {
        return true;
      } else {
        return false;
      }
    } catch (Throwable e) {
      return false;
    }
  }
}
