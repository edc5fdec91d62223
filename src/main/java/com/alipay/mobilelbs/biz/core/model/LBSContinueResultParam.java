/*
 * Holds the statistics of one continuous location run and turns them into an LBS_CONTINUE_LOCATION
 * behavior log.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;
import com.alipay.mobilelbs.biz.core.log.LBSLocationLog;

import java.util.Map;

/**
 * 一次连续定位（开始到停止）的统计，输出为 LBS_CONTINUE_LOCATION 日志
 */
public class LBSContinueResultParam implements LBSBaseResultParam {
    public String mBizType;
    public String isH5;
    public String mErrorCode;
    public String isLocationSuccess;
    public String mLocationListStr;
    public String mLocatingInterval;
    public long mStartTime;
    public long mEndTime;
    public long mTotalCount;
    public long mSucCount;
    public long mFailCount;
    public long mErrorAccount;

    @Override
    public LBSBaseLocationLog initLocationLog() {
        LBSLocationLog log = new LBSLocationLog("LBS_CONTINUE_LOCATION", "LBS");
        Map<String, String> p = log.mParams;
        p.put("biz_type", mBizType);
        p.put("is_h5", isH5);
        p.put("success", isLocationSuccess);
        p.put("error_code", mErrorCode);
        p.put("interval", mLocatingInterval);
        // Duration is end minus start: start 1000 and end 61000 give "60000". If the end was never
        // set, the result is negative.
        p.put("duration", String.valueOf(mEndTime - mStartTime));
        p.put("total_count", String.valueOf(mTotalCount));
        p.put("success_count", String.valueOf(mSucCount));
        p.put("fail_count", String.valueOf(mFailCount));
        // Counts are written as decimal text. Unset string fields go into the map as null values.
        p.put("error_count", String.valueOf(mErrorAccount));
        p.put("locations", mLocationListStr);
        return log;
    }
}
