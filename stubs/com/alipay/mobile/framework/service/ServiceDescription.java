/*
 * Stand-in for the mPaaS framework's description of a bundle's service (the framework host is not part of this
 * project).
 */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.MicroDescription;

public class ServiceDescription extends MicroDescription<Object> {
    protected String mInterfaceClass;
    protected boolean mLazy;

    public void setInterfaceClass(String interfaceClass) {
        mInterfaceClass = interfaceClass;
    }

    public void setLazy(boolean lazy) {
        mLazy = lazy;
    }
}
