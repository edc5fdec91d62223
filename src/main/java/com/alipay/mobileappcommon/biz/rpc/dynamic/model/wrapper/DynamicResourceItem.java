/*
 * A mutable model of one delivered resource. Its content and file fields come either inline or by
 * URL, with MD5 values for the full file and the diff.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个动态资源：resStatus 1 为发布，0 为回滚
 */
public final class DynamicResourceItem {
    public String resId;
    public String resVersion;
    public int resStatus;
    public String resType;
    public String issueDesc;
    public String fileMD5;
    public String fileContent;
    public String fileUrl;
    public String diffContent;
    public String diffUrl;
    public String diffMD5;
    public List<ExtraData> resExtraData;

    /**
     * 行为日志附带的参数：resType、issueDesc
     */
    public final Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resType", resType);
        params.put("issueDesc", issueDesc);
        return params;
    }

    @Override
    public final String toString() {
        // Leaves out the inline content, type, description and extra data, so the log line stays
        // short.
        return "DynamicResourceItem{resId='" + resId + "', resVersion='" + resVersion + "', resStatus=" + resStatus
                + ", fileMD5='" + fileMD5 + "', fileUrl='" + fileUrl + "', diffUrl='" + diffUrl + "', diffMD5='" + diffMD5 + "'}";
    }
}
