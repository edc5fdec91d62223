/*
 * Stand-in for the Alipay pay SDK (a pay service: it needs the Alipay app or its servers). payV2 blocks like the real
 * call and answers unpaid (resultStatus 6001, the user left the payment) unless a test's own call sets another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by a test; the default is the unpaid answer. */
    public static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once and shows no payment screen, but Alipay's payV2 blocks until the payment
     * ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = sResultStatus;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}
