/*
 * A mutable key/value pair attached to a delivered resource as extra data.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

/**
 * 资源扩展信息（key/value）
 */
public final class ExtraData {
    public String key;
    public String value;
}
