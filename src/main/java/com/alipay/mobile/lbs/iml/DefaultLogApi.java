/*
 * Implements ILogApi by forwarding each error call's tag and throwable to LoggerFactory's trace
 * logger.
 */
package com.alipay.mobile.lbs.iml;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.lbs.api.ILogApi;

public class DefaultLogApi implements ILogApi {
    @Override
    public void e(String tag, Throwable throwable) {
        LoggerFactory.getTraceLogger().error(tag, throwable);
    }
}
