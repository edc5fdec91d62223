/*
 * Implements IFullLinkWrapper by passing calls straight to FullLinkSdk. The three builders only
 * construct FLException records, and nothing is logged until one is handed to logException.
 */
package com.alipay.mobilelbs.biz.fulllink;

import com.alipay.android.phone.fulllinktracker.api.FullLinkSdk;
import com.alipay.android.phone.fulllinktracker.api.backtrace.IFLBackTraceApi;
import com.alipay.android.phone.fulllinktracker.api.data.FLException;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

/**
 * 实现IFullLinkWrapper接口。
 */
public class FullLinkWrapper implements IFullLinkWrapper {
    @Override
    public Runnable wrapperRunnable(Runnable runnable) {
        return FullLinkSdk.getBackTraceApi().wrapperRunnable(runnable);
    }

    @Override
    public void logException(FLException lbs_error) {
        FullLinkSdk.getApi().logException(lbs_error);
    }

    @Override
    public FLException createLogException(LBSOnceResultParam mResultParam) {
        // Every record built here reads mResultParam.mBizType, so a null param fails before build.
        // The stack trace is taken from the calling thread at build time. This builder always uses
        // the fixed code "1201".
        return FLException.newBuilder()
                .setName("LBS_ERROR")
                .setUseBackTrace(true)
                .setBiz(mResultParam.mBizType)
                .setCode("1201")
                .setFlExceptionType(0)
                .setStackTraceElements(Thread.currentThread().getStackTrace())
                .build();

    }

    @Override
    public FLException errorCode(int errorCode, LBSOnceResultParam mResultParam) {
        return FLException.newBuilder()
                .setName("LBS_ERROR")
                .setUseBackTrace(true)
                .setBiz(mResultParam.mBizType)
                .setCode(Integer.toString(errorCode))
                .setFlExceptionType(0)
                .setStackTraceElements(Thread.currentThread().getStackTrace())
                .build();
    }

    @Override
    public FLException lbs_wifi_error(int wifiErrorCode, LBSOnceResultParam mResultParam) {
        // Same shape as errorCode but named LBS_WIFI_ERROR, so wifi failures can be told apart.
        // The code is the decimal text of the int, e.g. -3 becomes "-3".
        return FLException.newBuilder()
                .setName("LBS_WIFI_ERROR")
                .setUseBackTrace(true)
                .setBiz(mResultParam.mBizType)
                .setCode(Integer.toString(wifiErrorCode))
                .setFlExceptionType(0)
                .setStackTraceElements(Thread.currentThread().getStackTrace())
                .build();
    }

    @Override
    public void deployTraceDataUnknown() {
        IFLBackTraceApi api = FullLinkSdk.getBackTraceApi();
        // Builds a back trace tagged "Unknown" for the page the driver API reports as current, and
        // deploys it at once.
        api.deployTraceData(api.createBackTrace(FullLinkSdk.getDriverApi().getCurrentPageId(),"Unknown"));
    }
}
