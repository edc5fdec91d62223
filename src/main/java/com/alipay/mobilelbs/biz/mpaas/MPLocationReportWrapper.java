/*
 * Forwards internal location callbacks to MPLBSUploadAction, marking this build as mPaaS through a
 * compile-time constant.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.common.lbs.LBSLocation;

public class MPLocationReportWrapper {

    public static final boolean isMpaas = true;
    
    public static void uploadLocation(final LBSLocation location, final boolean hasReportLocationBizType) {
        // Uses the internal-callback overload, so the userId comes from the log context.
        MPLBSUploadAction.uploadLocation(location, hasReportLocationBizType);
    }

}
