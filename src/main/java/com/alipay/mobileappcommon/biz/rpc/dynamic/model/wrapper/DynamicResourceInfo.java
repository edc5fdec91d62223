/*
 * The response to a dynamic resource request: a success flag, the resource kind, a version, a
 * rollback flag and the delivered items.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.List;

/**
 * 动态资源下发结果
 */
public final class DynamicResourceInfo {
    public boolean success;
    public DynamicResourceBizType bizType;
    public String version;
    public boolean rollback;
    public List<DynamicResourceItem> item;

    @Override
    public final String toString() {
        // The item list prints through each element's own toString, or as "null" when the list is
        // absent.
        return "DynamicResourceInfo{success=" + success + ", bizType=" + bizType + ", version='" + version
                + "', rollback=" + rollback + ", item=" + item + '}';
    }
}
