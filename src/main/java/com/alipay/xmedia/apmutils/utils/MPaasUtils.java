/*
 * Forwards URL building and host checks to the APMMPaasUrl implementation that AppUtils.getService
 * returns, through the single enum constant INS. When no implementation is registered, the URL
 * methods return null and isMPaasHost returns false, so callers must handle both.
 */
package com.alipay.xmedia.apmutils.utils;

import com.alipay.xmedia.apmutils.bridge.APMMPaasUrl;
import com.alipay.xmedia.apmutils.url.Request;
import com.alipay.xmedia.common.biz.utils.AppUtils;

public enum MPaasUtils implements APMMPaasUrl
{
    INS;

    @Override
    public final String buildUrl(String id, Request request)
    {
        return getService() != null ? getService().buildUrl(id, request) : null;

    }

    @Override
    public final String genFileDlAftsUrl(String fileId, String bizType)
    {
        return getService() != null ? getService().genFileDlAftsUrl(fileId, bizType) : null;
    }

    @Override
    public final String genDlImageAftsUrl(String fileId, String compressInfo, String bizType)
    {
        return getService() != null ? getService().genDlImageAftsUrl(fileId, compressInfo, bizType) : null;
    }

    @Override
    public final boolean isMPaasHost()
    {
        return getService() != null && getService().isMPaasHost();
    }

    /**
     * The service is not cached: each public method calls this twice, once to test for null and
     * once to delegate.
     */
    private APMMPaasUrl getService()
    {
        return AppUtils.getService(APMMPaasUrl.class);
    }
}
