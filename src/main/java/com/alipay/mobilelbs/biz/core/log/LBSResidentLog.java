/*
 * Records a resident-location query as a behaviour event. Biz type, flag and usage go into the
 * three numbered params, and the city and country adcodes go into extra params. A local trace line
 * is then written.
 */
package com.alipay.mobilelbs.biz.core.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.util.MonitorUtils;

public class LBSResidentLog extends LBSBaseLocationLog{
    public String mBizType;
    public String mFlag;
    public String mUsage;
    public String mCityAdcode;
    public String mCountryAdCode;

    public LBSResidentLog(String seedId, String behaviourPro) {
        super(seedId, behaviourPro);
    }

    @Override
    public void printLog() {
        mBehavor.setBehaviourPro(mBehaviourPro);
        mBehavor.setSeedID(mSeedId);

        mBehavor.setParam1(mBizType);
        mBehavor.setParam2(mFlag);
        mBehavor.setParam3(mUsage);

        mBehavor.addExtParam("cityadcode", mCityAdcode);
        mBehavor.addExtParam("countryadcode", mCountryAdCode);

        LoggerFactory.getBehavorLogger().event(null, mBehavor);

        //用于本地排查的日志
        StringBuilder builder = new StringBuilder(mTag);
        builder.append(",seedID:").append(mSeedId);
        // Only the extra params map is handed to fillBufferWithParams, so the adcodes appear in
        // the trace line but param1 to param3 are not passed in.
        MonitorUtils.fillBufferWithParams(builder ,mBehavor.getExtParams(), null);
        LoggerFactory.getTraceLogger().info(mTag, builder.toString());
    }
}
