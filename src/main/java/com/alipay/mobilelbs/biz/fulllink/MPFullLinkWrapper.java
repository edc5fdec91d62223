/*
 * Static front door for full-link tracing: each method forwards to the shared wrapper field, so
 * callers never hold an IFullLinkWrapper themselves.
 */
package com.alipay.mobilelbs.biz.fulllink;

import com.alipay.android.phone.fulllinktracker.api.data.FLException;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;

/**
 * 全链路提供者的包装。
 *
 */
public class MPFullLinkWrapper {

    /**
     * Starts as the no-op MPFullLinkWrapperIml, so by default the builders return null and logging
     * does nothing. Replacing this field changes behavior for every static method at once.
     */
    static IFullLinkWrapper wrapper = new MPFullLinkWrapperIml();

    public static Runnable wrapperRunnable(Runnable runnable){
        return wrapper.wrapperRunnable(runnable);
    }

    public static void logException(FLException lbs_error){
        wrapper.logException(lbs_error);
    }

    public static FLException  createLogException(LBSOnceResultParam mResultParam){
        return wrapper.createLogException(mResultParam);
    }

    public static FLException errorCode(int errorCode, LBSOnceResultParam mResultParam){
        return wrapper.errorCode(errorCode, mResultParam);
    }

    public static FLException lbs_wifi_error(int wifiErrorCode, LBSOnceResultParam mResultParam){
        return wrapper.lbs_wifi_error(wifiErrorCode, mResultParam);
    }

    public static void deployTraceDataUnknown(){
        wrapper.deployTraceDataUnknown();
    }
}
