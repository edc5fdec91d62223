/*
 * Gathers device and location context for LBS logging. updateEnvironmentInfo refreshes static
 * Wi-Fi, cell, network-type and QoS values, at most once per interval, and the getters at the end
 * read them back. Until the first refresh runs, the getters return the field defaults. The other
 * helpers are stateless apart from the cached SDK version. They report location power use to the
 * monitor, format AMapLocation details, check runtime permissions and read the MCC. Almost every
 * helper catches Throwable and returns a marker string instead of throwing.
 */
package com.alipay.mobilelbs.biz.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.monitor.BatteryID;
import com.alipay.mobile.common.logging.api.monitor.BatteryModel;
import com.alipay.mobile.common.transport.monitor.networkqos.AlipayQosService;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.monitor.api.MonitorFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationQualityReport;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LBSLogUtil
{
  private static final String TAG = "LBSLogUtil";
  /**
   * 5 seconds, i.e. 5000 ms between environment refreshes.
   */
  private static final long DEFAULT_INTERVAL_TIME = TimeUnit.SECONDS.toMillis(5L);
  private static long mLastTime = 0L;
  private static String mSsid = "";
  private static String mBssid = "";
  private static String mRssi = "";
  /**
   * Reported as-is until the first refresh replaces it with a value from getCellInfoState.
   */
  private static String mCellInfoState = "d|d";
  /**
   * Stays -1 until a QoS read succeeds; a failed read keeps whatever value was there before.
   */
  private static int mAmnetQosLevel = -1;
  private static String mLBSSdkVersion = "";
  private static String mNetType = "";
  private static final String POWER_TRUE = "T";
  private static final String POWER_FALSE = "F";

  public static void updateEnvironmentInfo()
  {
    // Math.abs lets a clock moved backward by more than the interval trigger a refresh. With the
    // last refresh at 10000, a call at 13000 returns early and one at 16000 refreshes.
    long startTime = System.currentTimeMillis();
    // refresh at most once per interval
    if (Math.abs(startTime - mLastTime) < DEFAULT_INTERVAL_TIME)
      return;
    LoggerFactory.getTraceLogger().info("LBSLogUtil", "updateEnvironmentInfo, start");
    // The stamp is taken here and again at the end, so the interval counts from when the last
    // refresh finished.
    mLastTime = startTime;
    WifiInfo wifiInfo = getWifiInfo();
    if (wifiInfo != null)
    {
      mSsid = wifiInfo.getSSID();
      mBssid = wifiInfo.getBSSID();
      mRssi = String.valueOf(wifiInfo.getRssi());
    }
    else
    {
      mSsid = "";
      mBssid = "";
      mRssi = "";
    }
    mCellInfoState = getCellInfoState();
    mNetType = getNetType();
    try
    {
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "updateEnvironmentInfo, mark amnet");
      mAmnetQosLevel = AlipayQosService.getInstance().getQosLevel();
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", "updateEnvironmentInfo, amnet: " + t);
    }
    long endTime = System.currentTimeMillis();
    mLastTime = endTime;
    long cost = Math.abs(endTime - startTime);
    LoggerFactory.getTraceLogger().info("LBSLogUtil", "updateEnvironmentInfo, cost: " + cost);
  }

  /**
   * Returns null when there is no context, a permission is missing on API 23+, there is no
   * WifiManager, or anything throws. Callers must handle null.
   */
  public static WifiInfo getWifiInfo()
  {
    try
    {
      Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
      if (context == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getWifiInfo context == null");
        return null;
      }
      if (!hasAuthoritiesOnLarger23(context, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET"))
      {
        return null;
      }
      WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
      if (wifiManager == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getWifiInfo wifiManager == null");
        return null;
      }
      return wifiManager.getConnectionInfo();
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return null;
    }
  }

  private static String getNetType()
  {
    // Maps NetworkUtils codes 1 to 4 to labels; any other code, including an unknown one, becomes
    // "invalid".
    int networkType = NetworkUtils.getNetworkType(LauncherApplicationAgent.getInstance().getApplicationContext());
    String result;
    switch (networkType)
    {
    case 1:
      result = "2G";
      break;
    case 2:
      result = "3G";
      break;
    case 3:
      result = "wifi";
      break;
    case 4:
      result = "4G";
      break;
    default:
      result = "invalid";
      break;
    }
    return result;
  }

  /**
   * The result is "current|neighbors". The first part is 1 if a cell location exists and 0
   * otherwise; the second is the neighbor count. For example, a cell location with three neighbors
   * gives "1|3". Letter pairs mark failures: n is no context, p a missing permission, t no
   * TelephonyManager and e an exception.
   */
  private static String getCellInfoState()
  {
    try
    {
      Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
      if (context == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getCellInfoState context == null");
        return "n|n";
      }
      if (!hasAuthoritiesOnLarger23(context, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET", "android.permission.ACCESS_COARSE_LOCATION"))
      {
        return "p|p";
      }
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      if (telephonyManager == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getCellInfoState telephonyManager == null");
        return "t|t";
      }
      int currentCellState = 0;
      int neighboringCellState = 0;
      if (telephonyManager.getCellLocation() != null)
        currentCellState = 1;
      List<NeighboringCellInfo> neighboringCellInfoList = telephonyManager.getNeighboringCellInfo();
      if ((neighboringCellInfoList != null) && (neighboringCellInfoList.size() > 0))
        neighboringCellState = neighboringCellInfoList.size();
      String result = currentCellState + "|" + neighboringCellState;
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "getCellInfoState: " + result);
      return result;
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return "e|e";
    }
  }

  public static String isBackground()
  {
    if (ActivityHelper.isBackgroundRunning())
      return "T";
    return "F";
  }

  /**
   * Resolves the class name of the given object, or "" for null, and delegates to the String
   * overload.
   */
  public static boolean notePowerConsume(Object object, boolean isRequest, boolean isOnce, long overTime, long cacheTime, String bizType, boolean gpsEnable, boolean needSpeed, String h5Flag, AMapLocationClientOption amapOption)
  {
    String classname = (object == null) ? "" : object.getClass().getName();
    return notePowerConsume(classname, isRequest, isOnce, overTime, cacheTime, bizType, gpsEnable, needSpeed, h5Flag, amapOption);
  }

  public static boolean notePowerConsume(String classname, boolean isRequest, boolean isOnce, long overTime, long cacheTime, String bizType, boolean gpsEnable, boolean needSpeed, String h5Flag, AMapLocationClientOption amapOption)
  {
    try
    {
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "notePowerConsume, bizType=" + bizType + ",classname=" + classname);
      // The monitor key is bizType, falling back to the class name when bizType is null or empty.
      String diagnose = bizType;
      if (TextUtils.isEmpty(bizType))
        diagnose = classname;
      boolean isConsumeAccept = true;
      // Only requests ask the monitor for acceptance; removals are always recorded so they pair
      // with earlier requests.
      if (isRequest)
        isConsumeAccept = MonitorFactory.getMonitorContext().isPowerConsumeAccept(BatteryID.LOCATION, diagnose);
      if (isConsumeAccept)
      {
        BatteryModel batteryModel = BatteryModel.obtain(BatteryID.LOCATION, 0L, diagnose);
        batteryModel.putParam("from", "LBS");
        batteryModel.putParam("method", isRequest ? "request" : "remove");
        batteryModel.putParam("mode", isOnce ? "once" : "continius");
        batteryModel.putParam("overTime", String.valueOf(overTime));
        batteryModel.putParam("cacheTime", String.valueOf(cacheTime));
        batteryModel.putParam("bizType", bizType);
        batteryModel.putParam("gpsEnable", gpsEnable ? "T" : "F");
        batteryModel.putParam("needSpeed", needSpeed ? "T" : "F");
        batteryModel.putParam("h5Flag", h5Flag);
        // A null option is recorded as the string "null".
        batteryModel.putParam("option", String.valueOf(amapOption));
        MonitorFactory.getMonitorContext().notePowerConsume(batteryModel);
      }
      // Returns false only when the monitor rejected a request; on any exception it returns true
      // so the caller still proceeds.
      return isConsumeAccept;
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return true;
    }
  }

  /**
   * Caches the version after the first non-empty result. An empty or failed lookup leaves the
   * cache empty, so the next call builds a new AMapLocationClient and tries again.
   */
  public static String getLBSSdkVersion()
  {
    if (!TextUtils.isEmpty(mLBSSdkVersion))
    {
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "getLBSSdkVersion = " + mLBSSdkVersion);
      return mLBSSdkVersion;
    }
    try
    {
      Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
      mLBSSdkVersion = new AMapLocationClient(context).getVersion();
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "getLBSSdkVersion = " + mLBSSdkVersion);
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
    }
    return mLBSSdkVersion;
  }

  /**
   * Returns "" for a null location and "exception" if reading the type throws.
   */
  public static String getLocationType(AMapLocation amapLocation)
  {
    if (amapLocation == null)
    {
      return "";
    }
    try
    {
      return String.valueOf(amapLocation.getLocationType());
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return "exception";
    }
  }

  /**
   * Returns "" for a null location and "-1" when the location carries no quality report.
   */
  public static String getGpsSwitchStatus(AMapLocation amapLocation)
  {
    if (amapLocation == null)
    {
      return "";
    }
    AMapLocationQualityReport report = amapLocation.getLocationQualityReport();
    if (report == null)
      return "-1";
    return String.valueOf(report.getGPSStatus());
  }

  /**
   * Splits the detail on "#" and ignores the first item when there are two or more. For example,
   * "x#abcdef#gh##ijkl" yields "abcd_gh_ijkl" and "a#b" yields "b". Text with no "#" is returned
   * whole. A detail of only "#" characters splits to nothing because trailing empty strings are
   * dropped, so it returns "".
   */
  public static String getLocationDetail(AMapLocation amapLocation)
  {
    if (amapLocation == null)
      return "";
    try
    {
      String detail = amapLocation.getLocationDetail();
      if (detail == null)
      {
        return "";
      }
      String[] items = detail.split("#");
      if (items.length == 0)
      {
        return "";
      }
      if (items.length == 1)
      {
        return items[0];
      }
      if (items.length == 2)
      {
        return items[1];
      }
      // join the first four chars of each item after the first with "_"
      StringBuilder buf = new StringBuilder();
      for (int i = 1; i < items.length; i++)
      {
        String item = items[i];
        if (item.length() != 0)
        {
          String code = (item.length() < 4) ? item : item.substring(0, 4);
          if (buf.length() > 0)
            buf.append("_");
          buf.append(code);
        }
      }
      return buf.toString();
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return "exception";
    }
  }

  /**
   * An empty permission list returns false even below API 23. Below 23 any non-empty list passes
   * without checking, since permissions are granted at install. From 23 on, every listed
   * permission must be granted.
   */
  public static boolean hasAuthoritiesOnLarger23(Context context, String... str)
  {
    if ((str == null) || (str.length == 0))
    {
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "hasAuthoritiesOnLarger23, str == null");
      return false;
    }
    if (Build.VERSION.SDK_INT < 23)
      return true;
    for (String permission : str)
    {
      // -1 is PackageManager.PERMISSION_DENIED.
      if (ContextCompat.checkSelfPermission(context, permission) == -1)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "does't has " + permission);
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the first three characters of the network operator code, which is the MCC. Errors are
   * marked as -1 (no context), -2 (no TelephonyManager), -3 (empty operator) and -4 (exception).
   * An operator shorter than three characters throws in substring and so gives -4.
   */
  public static String getMcc()
  {
    try
    {
      Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
      if (context == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getMcc context == null");
        return "-1";
      }
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      if (telephonyManager == null)
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getMcc telephonyManager == null");
        return "-2";
      }
      String operator = telephonyManager.getNetworkOperator();
      if (TextUtils.isEmpty(operator))
      {
        LoggerFactory.getTraceLogger().info("LBSLogUtil", "getMcc operator == null");
        return "-3";
      }
      String mcc = operator.substring(0, 3);
      LoggerFactory.getTraceLogger().info("LBSLogUtil", "getMcc mcc=" + mcc);
      return mcc;
    }
    catch (Throwable t)
    {
      LoggerFactory.getTraceLogger().error("LBSLogUtil", t);
      return "-4";
    }
  }

  public static String getmSsid()
  {
    return mSsid;
  }

  public static String getmBssid()
  {
    return mBssid;
  }

  public static String getmRssi()
  {
    return mRssi;
  }

  public static String getmCellInfoState()
  {
    return mCellInfoState;
  }

  /**
   * Returns the int as text, so "-1" until a QoS read succeeds.
   */
  public static String getmAmnetQosLevel()
  {
    return String.valueOf(mAmnetQosLevel);
  }

  public static String getmNetType()
  {
    return mNetType;
  }
}
