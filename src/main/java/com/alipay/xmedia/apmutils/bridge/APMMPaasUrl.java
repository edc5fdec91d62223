/*
 * Declares builders for download URLs, by id, by file id, or by image id with compression info,
 * plus a host check.
 */
package com.alipay.xmedia.apmutils.bridge;

import com.alipay.xmedia.apmutils.url.Request;

/**
 * mPaaS 文件/图片下载地址服务
 */
public interface APMMPaasUrl {
    String buildUrl(String id, Request request);

    String genFileDlAftsUrl(String fileId, String bizType);

    String genDlImageAftsUrl(String fileId, String compressInfo, String bizType);

    boolean isMPaasHost();
}
