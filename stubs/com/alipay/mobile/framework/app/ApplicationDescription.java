/*
 * Stand-in for the mPaaS framework's description of a bundle's micro application (the framework host is not part of
 * this project).
 */
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroDescription;

public class ApplicationDescription extends MicroDescription<Object> {
    protected String mAppId;

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
