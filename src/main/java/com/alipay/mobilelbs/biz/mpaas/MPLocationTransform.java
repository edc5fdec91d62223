/*
 * Maps a longitude and a latitude to transformed values, each one independently.
 */
package com.alipay.mobilelbs.biz.mpaas;

/**
 * 坐标转换
 */
interface MPLocationTransform {
    double doTransLongitude(double longitude);

    double doTransLatitude(double latitude);
}
