/*
 * Stand-in for the bridge to the AMap (Gaode) map app, which collects encrypted wifi / cell / coarse location data for
 * Alipay. That protocol belongs to the AMap app, which this project does not have: init answers 0 only when the AMap
 * app is installed (-1 otherwise), and process fails because no AMap app service is bound.
 */
package com.alipay.mobile.common.lbs.amapservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AlipayAuthenticator {
    private static final String AMAP_APP = "com.autonavi.minimap";
    private static final AlipayAuthenticator INSTANCE = new AlipayAuthenticator();

    public interface InitCallback {
        void callback(int code);
    }

    public static AlipayAuthenticator Instance() {
        return INSTANCE;
    }

    public void init(Context context, InitCallback callback) {
        int code;
        try {
            context.getPackageManager().getPackageInfo(AMAP_APP, 0);
            code = 0;
        } catch (PackageManager.NameNotFoundException e) {
            code = -1;
        }
        callback.callback(code);
    }

    public Bundle process(Bundle request) {
        throw new IllegalStateException("AMap app service not bound, type=" + request.getString("type"));
    }
}
