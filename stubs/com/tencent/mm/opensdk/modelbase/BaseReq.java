/*
 * Stand-in for the WeChat open SDK's request base (the WeChat app is not on this device; see openapi.WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
