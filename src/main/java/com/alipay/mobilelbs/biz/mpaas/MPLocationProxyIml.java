/*
 * The mPaaS location proxy. Its lifecycle hooks and getLastKnowLocation do nothing. Reverse
 * geocoding is delegated to a new MPLBSReGeocode on each call, and userCheckIn forwards to the
 * throttled, asynchronous MPLBSUploadAction.uploadLocation, so a check-in returns before any
 * upload happens.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.os.Bundle;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.MPLocationProxy;
import com.alipay.mobile.mpaas.MPLocationType;
import com.alipay.mobile.mpaas.MPRequestParams;

public class MPLocationProxyIml extends MPLocationProxy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }

    public void getLastKnowLocation() {
    }

    @Override
    public ReGeocodeResult doRequestGeo(MPRequestParams requestParams, MPLocationType locationType) {
        // A fresh MPLBSReGeocode is created per request, so no state is kept between calls.
        MPLBSReGeocode reGeocode = new MPLBSReGeocode();
        return reGeocode.doRequestReGeocode(requestParams, locationType);
    }

    @Override
    protected void onDestroy(Bundle onDestroyoptions) {
    }

    @Override
    public void userCheckIn(LBSLocation lastKnownLocation, String userId) {
        MPLBSUploadAction.uploadLocation(lastKnownLocation, userId);
    }

}
