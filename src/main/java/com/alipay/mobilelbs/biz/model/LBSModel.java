/*
 * A mutable pair returned from a cache lookup: a location and its reverse-geocode result. Either
 * may be null.
 */
package com.alipay.mobilelbs.biz.model;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 缓存查询结果：位置及其逆地理结果（都可能为空）
 */
public class LBSModel {
    private LBSLocation mLBSLocation;
    private ReGeocodeResult mReGeocodeResult;

    public LBSLocation getmLBSLocation() {
        return mLBSLocation;
    }

    public void setmLBSLocation(LBSLocation location) {
        mLBSLocation = location;
    }

    public ReGeocodeResult getmReGeocodeResult() {
        return mReGeocodeResult;
    }

    public void setmReGeocodeResult(ReGeocodeResult result) {
        mReGeocodeResult = result;
    }
}
