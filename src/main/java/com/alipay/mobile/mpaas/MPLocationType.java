/*
 * Selects which coordinate system the request coordinates use.
 */
package com.alipay.mobile.mpaas;

/**
 * 坐标类型：高德坐标，或安卓系统坐标
 */
public enum MPLocationType {
    AMAP, ANDROID
}
