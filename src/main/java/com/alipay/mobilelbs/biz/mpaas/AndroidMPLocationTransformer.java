package com.alipay.mobilelbs.biz.mpaas;

/**
 * @description: 安卓坐标转换，默认返回一个0。 具体坐标由 AmapMPLocationTransformer 提供
 */
class AndroidMPLocationTransformer implements MPLocationTransform {

    /**
     * Both axes come back as 0.
     */
    @Override
    public double doTransLongitude(double longitude) {
        return 0;
    }

    @Override
    public double doTransLatitude(double latitude) {
        return 0;
    }
}
