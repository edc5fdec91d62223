/*
 * Stand-in for the mPaaS framework's description of one application or service of a bundle (the framework host is not
 * part of this project).
 */
package com.alipay.mobile.framework;

public class MicroDescription<T> {
    protected String mClassName;

    public void setClassName(String className) {
        mClassName = className;
    }
}
