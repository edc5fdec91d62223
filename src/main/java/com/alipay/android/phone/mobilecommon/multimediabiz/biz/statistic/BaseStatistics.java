/*
 * Template for one report event. submitRemoteAsync collects the three parameters from the
 * subclass, lets fillExtParams add more, and sends them with the seed and case ids through
 * XMediaLog.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.statistic;

import com.alipay.xmedia.common.biz.report.XMediaLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 埋点基类：子类给出用例、种子和三个参数，可补充扩展参数
 */
public abstract class BaseStatistics {

    public abstract String getCaseId();

    public abstract String getSeedId();

    public abstract String getParam1();

    public abstract String getParam2();

    public abstract String getParam3();

    protected void fillExtParams(Map<String, String> params) {
    }

    /** 异步上报 */
    public void submitRemoteAsync() {
        // LinkedHashMap keeps param1 to param3 first in order. fillExtParams runs afterwards and
        // may overwrite them.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("param1", getParam1());
        params.put("param2", getParam2());
        params.put("param3", getParam3());
        fillExtParams(params);
        XMediaLog.reportEvent(getSeedId(), getCaseId(), params, true);
    }
}
