/*
 * Carries the result of a last-known-location lookup and turns it into an LBS_GETLASTLOCATION log
 * record through initLocationLog. Strings and coordinates are copied as they are, and the times
 * become strings.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;
import com.alipay.mobilelbs.biz.core.log.LBSGetLastLocationLog;

public class LBSGetLastLocationResultParam implements LBSBaseResultParam
{
  public String mBizType = "";
  public String mFlag = "F";
  public String mCityAdcode = "";
  public String mRegecodeFlag = "";
  public long mCacheTime;
  public long mRequestTime;
  public long mLocateTime;
  public double mLatitude;
  public double mLongitude;

  public LBSBaseLocationLog initLocationLog()
  {
    LBSGetLastLocationLog log = new LBSGetLastLocationLog("LBS_GETLASTLOCATION", "LBS");
    log.mBizType = this.mBizType;
    log.mFlag = this.mFlag;
    log.mCityAdcode = this.mCityAdcode;
    log.mRegecodeFlag = this.mRegecodeFlag;
    log.mCacheTime = String.valueOf(this.mCacheTime);
    // Logs the gap between the request time and the locate time, not either raw value. For
    // example, request 5000 and locate 3000 give "2000"; a locate time later than the request
    // gives a negative string.
    log.mCompareTime = String.valueOf(this.mRequestTime - this.mLocateTime);
    log.mLatitude = this.mLatitude;
    log.mLongitude = this.mLongitude;
    return log;
  }
}
