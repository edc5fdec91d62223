/*
 * Reports a dynamic-release monitoring event to the behaviour logger and echoes it to the trace
 * log.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.monitor;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

public final class DynamicReleaseMonitor {

    public static void recordEvent(String seedId, String operationType, long timeMills) {
        // 统计上报
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("dynamicReleaseMonitor");
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(operationType);
        // Seed id, operation type and time go into the behaviour's seed id, user case id and first
        // parameter; the time is stored as decimal text.
        behavor.setParam1(String.valueOf(timeMills));
        LoggerFactory.getBehavorLogger().event(null, behavor);
        LoggerFactory.getTraceLogger().info("HotPatchMonitor", "record type:"+seedId+" phase:"+operationType+" id:"+timeMills);
    }
}
