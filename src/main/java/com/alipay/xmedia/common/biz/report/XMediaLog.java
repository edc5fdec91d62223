/*
 * Builds one behaviour event from a seed id, a case id and a parameter map, then hands it to the
 * behaviour logger. This runs either on the calling thread or on the shared xmedia pool.
 */
package com.alipay.xmedia.common.biz.report;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.xmedia.common.biz.thread.TaskService;

import java.util.Map;

/**
 * 行为埋点上报
 */
public class XMediaLog {

    /** param1~param3 作为埋点参数，其余作为扩展参数；async 时在公共线程池上报 */
    public static void reportEvent(final String seedId, final String caseId, final Map<String, String> params, boolean async) {
        // The work is wrapped in a Runnable so that the same code serves both the synchronous and
        // the asynchronous path.
        Runnable report = new Runnable() {
            @Override
            public void run() {
                Behavor behavor = new Behavor();
                behavor.setSeedID(seedId);
                behavor.setUserCaseID(caseId);
                // params is read only when the event is built, so on the async path later changes
                // to the map show up in the report, and a null map throws on the pool thread.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if ("param1".equals(entry.getKey())) {
                        behavor.setParam1(entry.getValue());
                    } else if ("param2".equals(entry.getKey())) {
                        behavor.setParam2(entry.getValue());
                    } else if ("param3".equals(entry.getKey())) {
                        behavor.setParam3(entry.getValue());
                    } else {
                        // Any key other than param1 to param3 becomes an extension parameter; for
                        // example, {param1: a, k: v} sets param1 to a and ext k to v.
                        behavor.addExtParam(entry.getKey(), entry.getValue());
                    }
                }
                LoggerFactory.getBehavorLogger().event(null, behavor);
            }
        };
        // With async false, the report is logged before reportEvent returns.
        if (async) {
            TaskService.INS.commonExecutor().execute(report);
        } else {
            report.run();
        }
    }
}
