/*
 * Holds resident-location fields and copies them unchanged into a USER_RESIDENT_LOCATE log record
 * through initLocationLog. mUsage defaults to "0" and the other strings to empty.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;
import com.alipay.mobilelbs.biz.core.log.LBSResidentLog;

public class LBSResidentParam implements LBSBaseResultParam
{
  public String mBizType = "";
  public String mFlag = "";
  public String mUsage = "0";
  public String mCityAdcode = "";
  public String mCountryAdCode = "";

  public LBSBaseLocationLog initLocationLog()
  {
    LBSResidentLog log = new LBSResidentLog("USER_RESIDENT_LOCATE", "LBS");
    log.mBizType = this.mBizType;
    log.mFlag = this.mFlag;
    log.mUsage = this.mUsage;
    log.mCityAdcode = this.mCityAdcode;
    log.mCountryAdCode = this.mCountryAdCode;
    return log;
  }
}
