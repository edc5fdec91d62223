/*
 * Writes a location behavior log whose extension parameters come from a result param, and then a
 * local trace line for troubleshooting.
 */
package com.alipay.mobilelbs.biz.core.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.util.MonitorUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 单次 / 连续定位的行为日志：各项统计值作为扩展参数输出
 */
public class LBSLocationLog extends LBSBaseLocationLog {

    /**
     * Insertion-ordered, so the extension parameters keep the order in which initLocationLog put
     * them. Null values are allowed.
     */
    public final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public LBSLocationLog(String seedId, String behaviourPro) {
        super(seedId, behaviourPro);
    }

    @Override
    public void printLog() {
        mBehavor.setBehaviourPro(mBehaviourPro);
        mBehavor.setSeedID(mSeedId);
        // Every entry is copied onto the behavior object before the event is sent, so the trace
        // line below lists the same parameters.
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            mBehavor.addExtParam(entry.getKey(), entry.getValue());
        }
        LoggerFactory.getBehavorLogger().event(null, mBehavor);

        //用于本地排查的日志
        StringBuilder builder = new StringBuilder(mTag);
        builder.append(",seedID:").append(mSeedId);
        // Lists the behavior object's extension parameters after the tag and seed ID.
        MonitorUtils.fillBufferWithParams(builder, mBehavor.getExtParams(), null);
        LoggerFactory.getTraceLogger().info(mTag, builder.toString());
    }
}
