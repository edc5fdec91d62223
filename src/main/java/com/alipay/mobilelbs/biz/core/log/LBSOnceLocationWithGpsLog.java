/*
 * Logs a pair of location results as one behaviour event: an earlier "source" result, a newer one,
 * and whether the two differ. Each result contributes its locate time, consume time, locate type
 * and coordinates, all as named extra params next to the biz type. A local trace line follows the
 * event.
 */
package com.alipay.mobilelbs.biz.core.log;

import com.alipay.mobile.common.lbs.encrypt.Wrapper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.util.MonitorUtils;

public class LBSOnceLocationWithGpsLog extends LBSBaseLocationLog{

    public String mCacheTime;
    public String isH5;
    public double mSourceLatitude;
    public double mSourceLongitude;
    public double mNewLatitude;
    public double mNewLongitude;
    public String mBizType;
    public String mSourceLocateTime;
    public String mNewLocateTime;
    public String mOverTime;
    public String mSourceLocateConsumeTime;
    public String mSourceLocateType;
    public String mNewLocateConsumeTime;
    public String mNewLocateType;
    public boolean isDiff;

    public LBSOnceLocationWithGpsLog(String seedId, String behaviourPro) {
        super(seedId,behaviourPro);
    }

    @Override
    public void printLog(){
        mBehavor.setBehaviourPro(mBehaviourPro);
        mBehavor.setSeedID(mSeedId);
        mBehavor.addExtParam("biz_type", mBizType);
        mBehavor.addExtParam("loc_time", mSourceLocateTime);
        mBehavor.addExtParam("now_time", mNewLocateTime);
        mBehavor.addExtParam("org_usage", mSourceLocateConsumeTime);
        mBehavor.addExtParam("org_loc_type", mSourceLocateType);
        mBehavor.addExtParam("now_usage", mNewLocateConsumeTime);
        mBehavor.addExtParam("now_loc_type", mNewLocateType);
        // The boolean is written as the string "T" or "F".
        mBehavor.addExtParam("is_diff", isDiff?"T": "F");
        // Both positions are formatted as longitude_latitude and then encrypted, e.g. longitude
        // 116.4 and latitude 39.9 become "116.4_39.9" before Wrapper.miscEncrypt.
        mBehavor.addExtParam("now_loc", Wrapper.miscEncrypt(String.valueOf(mNewLongitude)+ "_"+String.valueOf(mNewLatitude)));
        mBehavor.addExtParam("org_loc", Wrapper.miscEncrypt(String.valueOf(mSourceLongitude) + "_" + String.valueOf(mSourceLatitude)));

        LoggerFactory.getBehavorLogger().event(null,mBehavor);

        //用于本地排查的日志
        StringBuilder builder = new StringBuilder("lbs_mdap_once_gps");
        builder.append(",seedID:").append(mSeedId);
        MonitorUtils.fillBufferWithParams(builder ,mBehavor.getExtParams(), null);
        LoggerFactory.getTraceLogger().info(mTag, builder.toString());
    }
}
