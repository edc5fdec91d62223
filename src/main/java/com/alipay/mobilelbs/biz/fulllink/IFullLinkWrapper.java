/*
 * Hooks for full-link tracing. One wraps a Runnable; the others build tracing exceptions from a
 * once-location result param, a plain error code or a wifi error code, log such an exception, or
 * record trace data as unknown.
 */
package com.alipay.mobilelbs.biz.fulllink;

import com.alipay.android.phone.fulllinktracker.api.data.FLException;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

/**
 * 全链路追踪的接入点（mPaaS 版本不接全链路）
 */
public interface IFullLinkWrapper {
    Runnable wrapperRunnable(Runnable runnable);

    void logException(FLException exception);

    FLException createLogException(LBSOnceResultParam resultParam);

    FLException errorCode(int errorCode, LBSOnceResultParam resultParam);

    FLException lbs_wifi_error(int wifiErrorCode, LBSOnceResultParam resultParam);

    void deployTraceDataUnknown();
}
