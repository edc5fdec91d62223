/*
 * Identity MPLocationTransform: both coordinates come back unchanged, e.g. 120.1 stays 120.1.
 */
package com.alipay.mobilelbs.biz.mpaas;

/**
 * @description: amap的不需要转换直接返回经纬度
 */
public class AmapMPLocationTransformer implements MPLocationTransform {

    @Override
    public double doTransLongitude(double longitude) {
        return longitude;
    }

    @Override
    public double doTransLatitude(double latitude) {
        return latitude;
    }
}
