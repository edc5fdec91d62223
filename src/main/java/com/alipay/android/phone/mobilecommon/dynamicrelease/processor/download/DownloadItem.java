/*
 * Wraps a server resource item for download. The full and diff file names are derived from the
 * item's id, its version and a suffix chosen by biz type. The network types the download may use
 * are collected from the item's extra data.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import android.text.TextUtils;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.BaseResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.ExtraData;

import java.util.ArrayList;
import java.util.List;

public final class DownloadItem extends BaseResourceItem {

    public final String bizType; //动态资源类型
    public final String bizVersion; //应用/插件版本号
    public final String fileName; //全量文件名
    public final String diffFileName; //增量文件名

    // 下载文件支持的网络类型
    public final List<String> netTypes = new ArrayList<String>();

    public DownloadItem(DynamicResourceBizType bizType, String bizVersion, DynamicResourceItem item) {
        super(item);
        this.bizType = bizType.name();
        this.bizVersion = bizVersion;
        String suffix = getSuffix(bizType);
        this.fileName = item.resId + '@' + item.resVersion + suffix;
        this.diffFileName = item.resId + '@' + item.resVersion + "_diff" + suffix;
        if (item.resExtraData != null) {
            for (ExtraData extraData : item.resExtraData) {
                // Counts only entries whose key is "net" in any letter case and whose value is not
                // empty. Values are split on commas without trimming, so "wifi, 4g" yields "wifi"
                // and " 4g". Each such entry appends its values.
                if (extraData != null && "net".equalsIgnoreCase(extraData.key) && !TextUtils.isEmpty(extraData.value)) {
                    String[] values = extraData.value.split(",");
                    for (String value : values) {
                        netTypes.add(value);
                    }
                }
            }
        }
    }

    /**
     * HOTPATCH and BUNDLE both map to .jar; every other type gets .dyre.
     */
    private static String getSuffix(DynamicResourceBizType bizType) {
        switch (bizType) {
            case HOTPATCH:
                return ".jar";
            case BUNDLE:
                return ".jar";
            default:
                return ".dyre";
        }
    }

    @Override
    public final String toString() {
        return "DownloadItem{" +
                super.toString() +
                ", drt='" + bizType + '\'' +
                ", drv='" + bizVersion + '\'' +
                ", fileName='" + fileName + '\'' +
                ", diffFileName='" + diffFileName + '\'' +
                '}';
    }

}
