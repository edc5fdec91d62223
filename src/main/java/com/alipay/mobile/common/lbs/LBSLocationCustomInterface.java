/*
 * Single-method hook: given a request, the implementation returns an LBSLocation.
 */
package com.alipay.mobile.common.lbs;

/**
 * 按请求取缓存位置的实现接口（实现类由 LBSLocationCustomManager 反射加载）。
 */
public interface LBSLocationCustomInterface {
    LBSLocation getLBSLocation(LBSLocationRequest request);
}
