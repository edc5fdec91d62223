/*
 * Holds the fixed description of one downloaded resource, plus a mutable quickRollback flag that
 * is set later. getLogParams reshapes resType and issueDesc into the Map form that
 * DynamicReleaseBehaveLogger.writeLog accepts.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

import java.util.HashMap;
import java.util.Map;

/**
 * 已下载、待安装的动态资源（本地文件 path）
 */
public final class DynamicReleaseEntity {
    public final String drv;
    public final String resId;
    public final String resVersion;
    public final String resType;
    public final String issueDesc;
    public final String path;
    /**
     * 1 表示 hotpatch 即时生效/回滚，由安装步骤设置
     */
    public int quickRollback;

    /**
     * equals and hashCode are not overridden, so sets of entities, such as the one built by
     * getApplyRollbackItems, match by object identity.
     */
    public DynamicReleaseEntity(String drv, String resId, String resVersion, String resType, String issueDesc, String path) {
        this.drv = drv;
        this.resId = resId;
        this.resVersion = resVersion;
        this.resType = resType;
        this.issueDesc = issueDesc;
        this.path = path;
    }

    public final Map<String, String> getLogParams() {
        // Returns a new map on each call, so callers may add keys. Null fields become null values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("resType", resType);
        params.put("issueDesc", issueDesc);
        return params;
    }

    public final int getQuickRollback() {
        return quickRollback;
    }

    public final String getDynamicReleaseVersion() {
        return drv;
    }

    public final String getIssueDesc() {
        return issueDesc;
    }

    @Override
    public final String toString() {
        return "DynamicReleaseEntity{drv='" + drv + "', resId='" + resId + "', resVersion='" + resVersion + "', path='" + path + "'}";
    }
}
