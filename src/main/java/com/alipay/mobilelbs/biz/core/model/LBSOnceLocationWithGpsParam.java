/*
 * Records a comparison between a source fix and a newer fix, plus the cache and timeout settings,
 * and builds an LBS_ACCURACY log from it in initLocationLog. Each fix has a time, type, duration
 * and coordinates. The long time fields go into the log as decimal strings. Types, flags,
 * coordinates and isDiff pass through unchanged.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;
import com.alipay.mobilelbs.biz.core.log.LBSOnceLocationWithGpsLog;

public class LBSOnceLocationWithGpsParam implements LBSBaseResultParam
{
  public String isH5 = "";
  public String mBizType = "";
  public long mCacheTime;
  public long mOverTime;
  public long mSourceLocateTime;
  public long mNewLocateTime;
  public double mSourceLatitude;
  public String mNewLocateType = "";
  public String mSourceLocateType = "";
  public long mSourceLocateConsumeTime;
  public long mNewLocateConsumeTime;
  public double mSourceLongitude;
  public double mNewLatitude;
  public double mNewLongitude;
  /**
   * Set by the caller; initLocationLog copies it as given and does not compare the two coordinate
   * pairs itself.
   */
  public boolean isDiff;

  public LBSBaseLocationLog initLocationLog()
  {
    LBSOnceLocationWithGpsLog log = new LBSOnceLocationWithGpsLog("LBS_ACCURACY", "LBS");
    log.isH5 = this.isH5;
    log.mBizType = this.mBizType;
    log.mNewLocateType = this.mNewLocateType;
    log.mSourceLocateType = this.mSourceLocateType;
    log.mCacheTime = String.valueOf(this.mCacheTime);
    log.mOverTime = String.valueOf(this.mOverTime);
    log.mSourceLocateTime = String.valueOf(this.mSourceLocateTime);
    log.mSourceLocateConsumeTime = String.valueOf(this.mSourceLocateConsumeTime);
    log.mNewLocateTime = String.valueOf(this.mNewLocateTime);
    log.mNewLocateConsumeTime = String.valueOf(this.mNewLocateConsumeTime);
    log.mSourceLatitude = this.mSourceLatitude;
    log.mSourceLongitude = this.mSourceLongitude;
    log.mNewLatitude = this.mNewLatitude;
    log.mNewLongitude = this.mNewLongitude;
    log.isDiff = this.isDiff;
    return log;
  }
}
