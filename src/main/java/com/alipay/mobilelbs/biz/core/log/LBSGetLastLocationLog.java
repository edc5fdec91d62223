/*
 * Records a last-known-location lookup as a behaviour event. Biz type, compare time and flag go
 * into the three numbered params, and the remaining fields go into named extra params. A local
 * trace line is then written.
 */
package com.alipay.mobilelbs.biz.core.log;

import com.alipay.mobile.common.lbs.encrypt.Wrapper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.util.MonitorUtils;

public class LBSGetLastLocationLog extends LBSBaseLocationLog{

    public String mBizType;
    public String mCompareTime;
    public String mFlag;
    public String mCacheTime;
    public double mLongitude;
    public double mLatitude;
    public String mCityAdcode;
    public String mRegecodeFlag;

    public LBSGetLastLocationLog(String seedId, String behaviourPro) {
        super(seedId, behaviourPro);
    }

    @Override
    public void printLog() {
        mBehavor.setBehaviourPro(mBehaviourPro);
        mBehavor.setSeedID(mSeedId);
        mBehavor.setParam1(mBizType);
        mBehavor.setParam2(mCompareTime);
        mBehavor.setParam3(mFlag);
        mBehavor.addExtParam("time_param", mCacheTime);
        // Coordinates are joined longitude first, e.g. 120.1 and 30.2 give "120.1_30.2", and the
        // joined string is passed through Wrapper.miscEncrypt.
        mBehavor.addExtParam("location", Wrapper.miscEncrypt(mLongitude+"_"+mLatitude));
        mBehavor.addExtParam("cityadcode", mCityAdcode);
        mBehavor.addExtParam("regecode_flag", mRegecodeFlag);

        // The event is sent first; the trace line is then built from the same extra params already
        // attached to mBehavor.
        LoggerFactory.getBehavorLogger().event(null, mBehavor);

        //用于本地排查的日志
        StringBuilder builder = new StringBuilder(mTag);
        builder.append(",seedID:").append(mSeedId);
        MonitorUtils.fillBufferWithParams(builder ,mBehavor.getExtParams(), null);
        LoggerFactory.getTraceLogger().info(mTag, builder.toString());
    }
}
