/*
 * Mutable holder for a reverse-geocode request: business type, area level, radius and point.
 */
package com.alipay.mobile.bean;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * 逆地理请求参数
 */
public class ReGeocodeParam {
    public String mBizType;
    public int mAreaLevel;
    public float mRadius;
    public LatLonPoint mPoint;
}
