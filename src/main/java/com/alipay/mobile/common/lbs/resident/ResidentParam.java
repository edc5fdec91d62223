/*
 * Carries the business type and user identifier of a resident-location request.
 */
package com.alipay.mobile.common.lbs.resident;

/**
 * 常驻地定位请求参数
 */
public class ResidentParam {
    public String bizType;
    public String userId;
}
