/*
 * Base for a service that reverse-geocodes the given parameters in a chosen coordinate type and
 * records a user check-in at a location.
 */
package com.alipay.mobile.mpaas;

import android.os.Bundle;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 逆地理与签到服务，按接口名注册到框架；create 由注册服务的一方调用
 */
public abstract class MPLocationProxy {

    public abstract ReGeocodeResult doRequestGeo(MPRequestParams requestParams, MPLocationType locationType);

    public abstract void userCheckIn(LBSLocation location, String userId);

    /**
     * Final, so every subclass's setup runs only through onCreate, which receives the bundle
     * unchanged.
     */
    public final void create(Bundle bundle) {
        onCreate(bundle);
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
