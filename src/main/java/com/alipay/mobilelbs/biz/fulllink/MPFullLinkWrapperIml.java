/*
 * No-op IFullLinkWrapper: it logs and deploys nothing, and its three exception builders return
 * null.
 */
package com.alipay.mobilelbs.biz.fulllink;

import com.alipay.android.phone.fulllinktracker.api.data.FLException;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

/**
 *实现IFullLinkWrapper接口。
 */
public class MPFullLinkWrapperIml implements IFullLinkWrapper {
    @Override
    public Runnable wrapperRunnable(Runnable runnable) {
        // The Thread is returned unstarted. Because Thread is itself a Runnable, calling run() on
        // it runs the given runnable on the caller's thread.
        return new Thread(runnable);
    }

    @Override
    public void logException(FLException lbs_error) {
        return;
    }

    @Override
    public FLException createLogException(LBSOnceResultParam mResultParam) {
        return null;
    }

    @Override
    public FLException errorCode(int errorCode, LBSOnceResultParam mResultParam) {
        return null;
    }

    @Override
    public FLException lbs_wifi_error(int wifiErrorCode, LBSOnceResultParam mResultParam) {
        return null;
    }

    @Override
    public void deployTraceDataUnknown() {
        return;
    }

}
