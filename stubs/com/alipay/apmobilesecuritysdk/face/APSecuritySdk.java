/*
 * Stand-in for Alipay's device security SDK (it makes the apdid device token with its server, outside this project):
 * answers as a service that has no token yet.
 */
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;

public class APSecuritySdk {
    private static final APSecuritySdk INSTANCE = new APSecuritySdk();

    public static class TokenResult {
        public String apdid;
    }

    public static APSecuritySdk getInstance(Context context) {
        return INSTANCE;
    }

    public TokenResult getTokenResult() {
        return null;
    }
}
