/*
 * Holds a fixed copy of the fields a resource download needs, taken from a DynamicResourceItem. It
 * copies field references, so later changes to the item's fields do not reach this object.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

/**
 * 下载所需的资源信息，取自下发的 DynamicResourceItem
 */
public class BaseResourceItem {
    public final String resId;
    public final String resVersion;
    public final int resStatus;
    public final String fileMD5;
    public final String fileUrl;
    public final String diffUrl;
    public final String diffMD5;

    /**
     * The item must not be null. Content, type, description and extra data are left behind.
     */
    public BaseResourceItem(DynamicResourceItem item) {
        resId = item.resId;
        resVersion = item.resVersion;
        resStatus = item.resStatus;
        fileMD5 = item.fileMD5;
        fileUrl = item.fileUrl;
        diffUrl = item.diffUrl;
        diffMD5 = item.diffMD5;
    }

    @Override
    public String toString() {
        // Null string fields print as 'null' inside the quotes.
        return "resId='" + resId + "', resVersion='" + resVersion + "', resStatus=" + resStatus + ", fileMD5='" + fileMD5
                + "', fileUrl='" + fileUrl + "', diffUrl='" + diffUrl + "', diffMD5='" + diffMD5 + '\'';
    }
}
