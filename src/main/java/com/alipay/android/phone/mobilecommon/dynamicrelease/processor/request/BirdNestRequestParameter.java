/*
 * Builds the dynamic-release request parameter for the BIRDNEST resource type, using the BirdNest
 * version from the log context as the update version.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.request;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseRequestParameter;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

public final class BirdNestRequestParameter implements DynamicReleaseRequestParameter {

    Context context;

    public BirdNestRequestParameter(Context context) {
        this.context = context;
    }

    @Override
    public final DynamicResourceParam getRequestParam() {
        // A new parameter object is built on each call, so the version reflects the log context at
        // call time.
        DynamicResourceParam param = new DynamicResourceParam();
        param.bizType = DynamicResourceBizType.BIRDNEST;
        param.updateVersion = LoggerFactory.getLogContext().getBirdNestVersion();
        return param;
    }

}
