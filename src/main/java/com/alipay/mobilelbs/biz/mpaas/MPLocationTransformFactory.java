/*
 * Picks the transform for a location type: AMAP gets the Amap transformer, and every other type,
 * null included, gets the Android one.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.mpaas.MPLocationType;

/**
 * 按坐标类型创建坐标转换
 */
class MPLocationTransformFactory {

    static MPLocationTransform create(MPLocationType type) {
        return type == MPLocationType.AMAP ? new AmapMPLocationTransformer() : new AndroidMPLocationTransformer();
    }
}
