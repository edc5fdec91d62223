/*
 * Builds behaviour events tagged "DynamicRelease" and sends them to the framework behaviour
 * logger. Both public writers start from newBehavor, which sets seed, user case and any extra
 * parameters, and then fill their own param slots before calling event.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

/**
 * 动态发布行为日志：seedID 为类型(drt)或 "Coverage"，userCaseID 为阶段
 */
public final class DynamicReleaseBehaveLogger {

    /**
     * Delegates with a null throwable, so param3 is left unset.
     */
    public static void writeLog(String drt, String resId, String resVersion, int status, String stage, Map<String, String> logParams) {
        writeLog(drt, resId, resVersion, status, stage, null, logParams);
    }

    public static void writeLog(String drt, String resId, String resVersion, int status, String stage, Throwable t, Map<String, String> logParams) {
        Behavor behavor = newBehavor(drt, stage, logParams);
        // Joins id and version with "@". For example, resId "a" and version "2" give "a@2", and a
        // null part prints as "null".
        behavor.setParam1(resId + "@" + resVersion);
        behavor.setParam2(String.valueOf(status));
        if (t != null) {
            behavor.setParam3(t.toString());
        }
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }

    /**
     * 覆盖率日志：scene 为 "global"（全局）或 "scene"（某业务 bizCode 用到某 bundle），found 表示资源存在
     */
    public static void writeCoverageLog(Map<String, String> extParams, boolean found, String scene, String bizCode) {
        Behavor behavor = newBehavor("Coverage", scene, extParams);
        // The found flag is written as the text "true" or "false".
        behavor.setParam1(String.valueOf(found));
        behavor.setParam2(bizCode);
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }

    private static Behavor newBehavor(String seedId, String userCaseId, Map<String, String> extParams) {
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("DynamicRelease");
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(userCaseId);
        // A null map is accepted and adds no extra parameters.
        if (extParams != null) {
            for (Map.Entry<String, String> e : extParams.entrySet()) {
                behavor.addExtParam(e.getKey(), e.getValue());
            }
        }
        return behavor;
    }
}
