/*
 * Holds two process-wide static settings, an HTTP client object and a proxy flag, that other code
 * sets and reads; nothing here checks or locks them.
 */
package com.alipay.mobile.common.lbs.amapservice;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 中转数据
 * 
 */
public class AMapTransfer {

    private static final String TAG = "AMapTransfer";

    private static Object sHttpClient = null;
    /**
     * Starts as true, so readers see proxy mode on until setIsRequestWithProxy(false) is called.
     */
    private static boolean isRequestWithProxy = true;

    public static void setHttpClient(Object httpClient) {
        LoggerFactory.getTraceLogger().info(TAG, "setHttpClient: "+httpClient);
        sHttpClient = httpClient;
    }
    
    public static Object getHttpClient() {
        return sHttpClient;
    }
    
    public static boolean isRequestWithProxy() {
        return isRequestWithProxy;
    }
    
    public static void setIsRequestWithProxy(boolean isRequestWithProxy) {
        AMapTransfer.isRequestWithProxy = isRequestWithProxy;
    }
    
}
