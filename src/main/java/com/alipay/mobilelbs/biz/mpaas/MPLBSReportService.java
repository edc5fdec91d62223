/*
 * Uploads the device position, with wifi and device details, to the check-in RPC service.
 * reportLocation starts a one-shot location request through wait4Location, and its success
 * callback calls report. report checks the manifest flag, then builds a UserCheckInRequestPB from
 * the location, app id, current time and a wifi list whose first entry is the connected network.
 * It returns true only when the RPC returns a response with success set.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.lbs.MLBSApi;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.EntryStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.MapStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPLBSReportService {

  private static final String TAG = MPLBSReportService.class.getName();
  public static final String REPORT_NAME_START_UP = "report_name_start_up";
  /**
   * Manifest meta-data key read by needAutoUploadLocation. When it is absent or false, report with
   * checkConf set uploads nothing.
   */
  private static final String MANIFEST_META_KEY_AUTO_UPLOAD = "com.mpaas.lbs.autoCheckIn";
  /**
   * Marker written into both mac and ssid of the first wifi entry when no network is connected.
   * extraInfos looks for it to decide wifiConn and to drop that entry.
   */
  private static final String NO_CONNECTED_WIFI = "no_connected_wifi";


  public static boolean report(LBSLocation lbsLocation, final String userId,
      final String appKey, boolean checkConf){
      // With checkConf false the manifest flag is not consulted and the upload goes ahead.
      if(checkConf){
      //当checkConf 值为true的时候是看是否配好了com.mpaas.lbs.autoCheckIn，这种情况下报结果
      if(!needAutoUploadLocation()){
        LoggerFactory.getTraceLogger().info(TAG, "auto checkIn disabled");
        return false;
      }
    }

    RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
    UserCheckInService userCheckInService = rpcService.getRpcProxy(UserCheckInService.class);

    UserCheckInRequestPB request = new UserCheckInRequestPB();
    request.appKey = appKey;
    request.latitude = lbsLocation.getLatitude();
    request.longitude = lbsLocation.getLongitude();

    request.ip = ip();
    request.source = appId();
    request.userId = userId;
    request.checkInTime = checkInTime();

    // The same list object goes into the request and into extraInfos, which may remove the
    // placeholder entry from it. As a result the request sent does not carry the no-connection
    // marker.
    List<WifiInfoPB> wifiInfos = buildWifiInfo();
    request.wifiInfos = wifiInfos;
    request.extraInfos = extraInfos(lbsLocation, wifiInfos);


    LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn request pb" + request.toString());
    UserCheckInResponsePB check = null;
    try {
      // Any exception from the RPC call is logged and reported as false instead of propagating.
      check = userCheckInService.checkIn(request);
    } catch (Exception e) {
      LoggerFactory.getTraceLogger().info(TAG, "checkIn failed" + e.getMessage());
      return false;
    }

    // A null response and a response with success false both count as failure. The status code is
    // logged only when a response exists.
    if (check == null || !check.success) {
      if (check != null) {
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false,statusCode=" + check.statusCode);
      } else {
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false");
      }

      return false;
    } else {
      LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,success,statusCode=" + check.statusCode);
    }
    return true;

  }

  private static String appId(){
    return MpaasPropertiesUtil.getAppID(LauncherApplicationAgent.getInstance().getApplicationContext());
  }

  private static MapStringString extraInfos(LBSLocation lbsLocation, List<WifiInfoPB> wifiInfoPBList){
    Map<String, String> stringMap = new HashMap<String, String>();
    stringMap.put("utdid", LoggerFactory.getLogContext().getDeviceId());
    stringMap.put("productVersion", LoggerFactory.getLogContext().getProductVersion());
    stringMap.put("time",String.valueOf(System.currentTimeMillis()));
    stringMap.put("os","android");
    stringMap.put("queryLbs",lbsLocation.isWifiCompensation() ? "true" : "false");

    String wifiConn = "false";
    // Only the first entry matters here: buildWifiInfo puts the connected network there, or the
    // placeholder when none is connected. If building the list failed before that entry was added,
    // the list is empty and wifiConn stays false.
    if(!wifiInfoPBList.isEmpty()) {
      WifiInfoPB wifiInfoPB = wifiInfoPBList.get(0);
      if (NO_CONNECTED_WIFI.equals(wifiInfoPB.mac)) {
        wifiInfoPBList.remove(wifiInfoPB);
      } else {
        wifiConn = "true";
      }
    }
    stringMap.put("wifiConn",wifiConn);

    // A null IMEI or IMSI is not sent, because the conversion below skips null values.
    stringMap.put("imei", DeviceInfo.getInstance().getImei());
    stringMap.put("imsi", DeviceInfo.getInstance().getImsi());

    return stringMapToMapStringString(stringMap);

  }

  private static MapStringString stringMapToMapStringString(Map<String, String> stringMap){
    // Returns null only for a null or empty map. Entries with null values are dropped, so the
    // eight keys from extraInfos with a null imei yield seven entries. HashMap iteration gives no
    // fixed order.
    if(stringMap == null || stringMap.isEmpty()){
      return null;
    }

    MapStringString mapStringString = new MapStringString();
    mapStringString.entries = new ArrayList<EntryStringString>();
    for(String key : stringMap.keySet()){
      if(stringMap.get(key) != null){
        EntryStringString entryStringString = new EntryStringString();
        entryStringString.key = key;
        entryStringString.value = stringMap.get(key);
        mapStringString.entries.add(entryStringString);
      }

    }

    return mapStringString;

  }


  private static Long checkInTime() {
    //当前时间的毫秒数
    return System.currentTimeMillis();
  }

  private static String ip() {
    return null;
  }

  private static List<WifiInfoPB> buildWifiInfo() {
    Context ctx = LauncherApplicationAgent.getInstance().getApplicationContext();
    LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo start");
    WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    List<WifiInfoPB> ret = new ArrayList<WifiInfoPB>();

    try {
      WifiInfoPB currentWifi = new WifiInfoPB();
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      // A network id of -1 is treated as not connected, the same as a null connection info.
      if(wifiInfo != null && wifiInfo.getNetworkId() != -1){
        currentWifi.mac = wifiInfo.getBSSID();
        currentWifi.ssid = wifiInfo.getSSID();
        currentWifi.rssi = wifiInfo.getRssi();
        LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo getConnectionInfo");
      }else {
        // 未连接wifi时用占位值填充mac和ssid
        currentWifi.ssid = NO_CONNECTED_WIFI;
        currentWifi.mac = NO_CONNECTED_WIFI;
      }
      // 当前连接wifi放到wifi集合的第一个。
      ret.add(currentWifi);
      // Scan results follow the connected entry in the order the system returns them, and a null
      // list adds nothing.
      List<ScanResult> scanResults = wifiManager.getScanResults();
      if(scanResults != null){
        for(ScanResult wifi : scanResults){
          WifiInfoPB wifiInfoPB = new WifiInfoPB();
          wifiInfoPB.mac = wifi.BSSID;
          wifiInfoPB.ssid = wifi.SSID;
          wifiInfoPB.rssi = wifi.level;
          ret.add(wifiInfoPB);
          LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo getScanResults wifiInfo.ssid = " + wifiInfoPB.ssid);
        }
      }
    } catch (Throwable e) {
      // Any failure, such as a missing wifi service, is only logged. Entries added before the
      // failure are still returned.
      LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo error = " + e);
    }

    LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo end ret.size = " + ret.size());
    return ret;
  }


  /**
   * 等待定位，并在定位成功回调里进行上报
   */
  public static void wait4Location(final String userId, final String appkey){
    LBSLocationManagerService lbsService = (LBSLocationManagerService)
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LBSLocationManagerService.class.getName());
    LBSLocationRequest lbsLocationRequest = new LBSLocationRequest();
    // The same configured value serves as both the accepted cache age and the request timeout.
    long timeOut = timeOut();
    lbsLocationRequest.setCacheTimeInterval(timeOut);
    lbsLocationRequest.setTimeOut(timeOut);
    lbsLocationRequest.setBizType("reportDeviceLocation");
    // No address is requested, since report reads only latitude, longitude and the
    // wifi-compensation flag.
    lbsLocationRequest.setNeedAddress(false);
    lbsService.locationWithRequest(lbsLocationRequest,
        new OnLBSLocationListener() {
          @Override
          public final void onLocationUpdate(LBSLocation
                                                 lbsLocation) {
            LoggerFactory.getTraceLogger().info(TAG, "location success");
            // checkConf is true here, so uploads started from a location update still depend on
            // the manifest flag.
            MPLBSReportService.report(lbsLocation, userId, appkey, true);
          }

          @Override
          public final void onLocationFailed(int errorCode) {
            LoggerFactory.getTraceLogger().info(TAG, String.format("location fail:%s, will not reportDeviceLocation", errorCode));
          }
        }
    );
  }


  private static long timeOut(){
    return LBSSwitchConfig.getConfigUploadLocationTimeOut();

  }


  /**
   * 获取当前用户id
   */
  private static String userId(){
    return LoggerFactory.getLogContext().getUserId();
  }

  /**
   * 发起定位，定位成功后上报设备位置。
   */
  public static void reportLocation(final String userId, final String appkey){

    try {
      // Any Throwable from starting the request, such as a failed service lookup, is swallowed, so
      // callers get no signal that nothing was sent.
      wait4Location(userId, appkey);
    } catch(Throwable e){
      // 忽略异常
    }
  }

  /**
   * 发起定位，定位成功后以当前用户id上报设备位置。
   */
  public static void reportLocation(final String appkey){
    try {
      // Same as the overload above, but takes the user id from the log context at call time.
      wait4Location(userId(), appkey);
    } catch (Throwable e){
      // 忽略异常
    }

  }


  /**
   * 看manifest是否配置了自动上报
   */
  public static boolean needAutoUploadLocation() {
    Context context = MLBSApi.API.api().getEnvApi().context();
    try {
      PackageManager packageManager = context.getPackageManager();
      // A missing meta-data bundle or a failed package lookup throws inside the try, is logged and
      // gives false. A present bundle without the key also gives false.
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = applicationInfo.metaData;
      return bundle.getBoolean(MANIFEST_META_KEY_AUTO_UPLOAD, false);
    } catch (Throwable e) {
      MLBSApi.API.api().getLogApi().e(TAG, e);
    }
    return false;
  }
}
