/*
 * Reports the device's location and nearby Wi-Fi to a check-in RPC on a background thread,
 * throttled by a timestamp kept in private SharedPreferences. uploadLocation hands the work to a
 * pooled executor, and the class-synchronized uploadLocationEvent then takes one of two paths: it
 * only refreshes the stored timestamp when another caller is already reporting, or it runs
 * doUpload. doUpload checks a config switch and the minimum interval, builds the request from the
 * location, the Wi-Fi scan and device identifiers, sends it, and records the time. Both paths
 * write the same preference key, so either one delays the next real upload.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.common.service.facade.vo.LocationPB;
import com.alipay.mobilelbs.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilelbs.rpc.checkin.UserCheckInService;
import com.alipay.mobilelbs.rpc.checkin.req.EntryStringString;
import com.alipay.mobilelbs.rpc.checkin.req.MapStringString;
import com.alipay.mobilelbs.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilelbs.rpc.checkin.resp.UserCheckInResponsePB;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * LBS上传服务
 */
public class LBSUploadAction {

	private static final String TAG = "LBSUploadAction";

	/**
	 * 无连接的wifi
	 */
	private static final String NO_CONNECTED_WIFI = "no_connected_wifi";

	/**
	 * 上传lbs
	 *
	 * @param location                   LBS信息
	 * @param hasReportLocationBizType   true 当前有自端业务需要上传LBS
	 */
	public static void uploadLocation(final LBSLocation location, final boolean hasReportLocationBizType) {

		// A null location is logged and dropped here, so the worker never receives null;
		// uploadLocationEvent dereferences it without a check.
		if (location == null) {
			LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
			return;
		}
		TaskScheduleService executor = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		ThreadPoolExecutor mBackThreadExecutorService = executor.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
		// If the task schedule service yields no executor, the location is silently not processed.
		if (mBackThreadExecutorService == null) {
			return;
		}
		mBackThreadExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				uploadLocationEvent(location, hasReportLocationBizType);
			}

		});
	}

	/**
	 * Being static synchronized, it locks on the class, so queued tasks run one at a time and the
	 * read-check-write of the timestamp in doUpload cannot interleave.
	 */
	private synchronized static void uploadLocationEvent(LBSLocation location, boolean hasReportLocationBizType) {
		LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, hasReportLocationBizType=" + hasReportLocationBizType + ",isCompensation=" + location.isWifiCompensation());

		// When true, only the time is stored, which counts as an upload and pushes the next
		// doUpload back by the configured interval.
		if (hasReportLocationBizType) {
			// 有自端上报LBS，则认为有效，本模块只更新时间
			updateTime();
		} else {
			doUpload(location);
		}
	}

	private static void updateTime() {

		LoggerFactory.getTraceLogger().info(TAG, "updateTime");
		Context applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();

		// Same file and key that doUpload reads; commit writes synchronously, which is acceptable
		// here because this runs on the worker thread.
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("lbs_upload_action_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
		editor.commit();
	}

	private static void doUpload(LBSLocation lbsLocation) {

		try {
			Context applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
			// When this getter returns true, the method returns before the interval check and
			// leaves the timestamp untouched.
			if (LBSSwitchConfig.isCONFIG_KEY_UPLOAD_LOCATION_SWITCH()) {
				LoggerFactory.getTraceLogger().info(TAG, "doUpload switch is close");
				return;
			}
			SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("lbs_upload_action_sp", Context.MODE_PRIVATE);
			// The default of 0 lets the first run always pass. Example: timeStep 600000, stored
			// 1000000, now 1300000 gives 300000 < 600000, so the upload is skipped.
			long lastTime = sharedPreferences.getLong("lbs_upload_action_time", 0);
			long timeStep = LBSSwitchConfig.getConfigUploadLocationTime();
			if (System.currentTimeMillis() - lastTime < timeStep) {
				LoggerFactory.getTraceLogger().info(TAG, "doUpload interval time less");
				return;
			}
			// lbs 信息
			LocationPB location = buildLocation(applicationContext, lbsLocation);

			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			// 签到上报
			RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
			UserCheckInService service = rpcService.getRpcProxy(UserCheckInService.class);
			UserCheckInRequestPB req = new UserCheckInRequestPB();
			req.appKey = "android-strategy-report";
			req.utdid = deviceInfo.getmDid();
			req.apdid = getApdid(applicationContext);
			req.mspTid = getMspTid();
			req.imei = deviceInfo.getImei();
			req.imsi = deviceInfo.getImsi();
			req.force = true;
			req.location = location;
			// The proxy call returns its response synchronously, so this worker thread waits on
			// the network.
			UserCheckInResponsePB resp = service.checkIn(req);
			// The three branches differ only in what they log; the response content is not
			// otherwise used.
			if (null != resp && resp.success) {
				LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,success,statusCode=" + resp.statusCode);
			} else if (null != resp) {
				LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false,statusCode=" + resp.statusCode);
			} else {
				LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false");
			}

			// Reached after any response, including a failed or null one, so a failed check-in
			// still waits the full interval; an exception thrown above skips this write, so the
			// next call may retry at once.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
			editor.commit();
		} catch (Exception e) {
			// Catches any exception from preferences, request building or the RPC, so a failure
			// never escapes to the executor.
			LoggerFactory.getTraceLogger().error(TAG, "doUpload," + e.getMessage());
		}
	}

	/**
	 * Returns the apdid from the security SDK token, or an empty string when there is no token.
	 */
	private static String getApdid(Context context) {
		// 补上apdid的参数
		APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(context);
		APSecuritySdk.TokenResult tokenResult = apSecuritySdk.getTokenResult();
		if (tokenResult != null) {
			return tokenResult.apdid;
		}
		return "";
	}

	private static LocationPB buildLocation(Context context, LBSLocation lbsLocation) {
		if (lbsLocation == null) {
			return null;
		}
		LocationPB location = new LocationPB();
		location.latitude = lbsLocation.getLatitude();
		location.longitude = lbsLocation.getLongitude();
		// The float accuracy, bearing and speed are widened to the message's double fields.
		location.accuracy = (double) lbsLocation.getAccuracy();
		location.altitude = lbsLocation.getAltitude();
		location.direction = (double) lbsLocation.getBearing();
		location.speed = (double) lbsLocation.getSpeed();
		location.wifiInfos = buildWifiInfo(context);

		Map<String, String> map = new HashMap<String, String>();
		map.put("time", String.valueOf(System.currentTimeMillis()));
		map.put("os", "android");
		// queryLbs carries the Wi-Fi compensation flag that LBSWifiLocation sets on its results.
		map.put("queryLbs", lbsLocation.isWifiCompensation() ? "true" : "false");
		String wifiConn = "false";
		// The list is empty only if building the connected entry threw, so element 0 otherwise
		// always describes the connection.
		if (!location.wifiInfos.isEmpty()) {
			WifiInfoPB wifiInfo = location.wifiInfos.get(0);
			// Example: when disconnected, the sentinel entry is removed and wifiConn stays
			// "false"; when connected, the entry is kept and wifiConn becomes "true".
			if (NO_CONNECTED_WIFI.equals(wifiInfo.mac)) {
				location.wifiInfos.remove(wifiInfo);
			} else {
				wifiConn = "true";
			}
		}
		map.put("wifiConn", wifiConn);
		location.extraInfos = stringMapToMapStringString(map);

		return location;
	}

	/**
	 * Converts to repeated key/value entries, skipping null values; a null or empty map yields
	 * null rather than an empty MapStringString.
	 */
	private static MapStringString stringMapToMapStringString(Map<String, String> map) {

		if (null != map && !map.isEmpty()) {
			MapStringString mapStringString = new MapStringString();
			mapStringString.entries = new ArrayList<EntryStringString>();
			for (String key : map.keySet()) {
				if (map.get(key) != null) {
					EntryStringString entry = new EntryStringString();
					entry.key = key;
					entry.value = map.get(key);
					mapStringString.entries.add(entry);
				}
			}
			return mapStringString;
		}
		return null;
	}

	/**
	 * Element 0 is the connected network or the sentinel, followed by the scan results in the
	 * order WifiManager returns them; on any error it returns whatever had been added so far.
	 */
	private static List<WifiInfoPB> buildWifiInfo(Context context) {

		LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo start");
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiInfoPB> ret = new ArrayList<WifiInfoPB>();
		try {
			// 获取当前连接WIFI信息
			WifiInfoPB currentWifiInfo = new WifiInfoPB();
			WifiInfo info = mWifiManager.getConnectionInfo();
			// On Android, a network id of -1 means the device is not associated with a configured
			// network.
			if (null != info && info.getNetworkId() != -1) {
				currentWifiInfo.mac = info.getBSSID();
				currentWifiInfo.ssid = info.getSSID();
				currentWifiInfo.rssi = info.getRssi();
				LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo getConnectionInfo");
			} else {
				currentWifiInfo.ssid = NO_CONNECTED_WIFI;
				currentWifiInfo.mac = NO_CONNECTED_WIFI;
			}
			ret.add(currentWifiInfo);

			List<ScanResult> list = mWifiManager.getScanResults();
			if (null != list) {
				for (ScanResult scanResult : list) {
					WifiInfoPB wifiInfo = new WifiInfoPB();
					wifiInfo.mac = scanResult.BSSID;
					wifiInfo.ssid = scanResult.SSID;
					wifiInfo.rssi = scanResult.level;
					ret.add(wifiInfo);
					LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo getScanResults wifiInfo.ssid = " + wifiInfo.ssid);
				}
			}

		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo error = " + e);
		}
		LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo end ret.size = " + ret.size());
		return ret;
	}

	/**
	 * Uses reflection to call a static getInstance and then getMspTid on the named class; a
	 * missing class or method, a null instance or a null result all end in the catch and give "".
	 */
	private static String getMspTid() {
		String tid;
		try {
			Class<?> c = Class.forName("com.ali.user.mobile.info.AppInfo");
			Method m = c.getDeclaredMethod("getInstance");
			m.setAccessible(true);
			Object o = m.invoke(null);
			m = c.getDeclaredMethod("getMspTid");
			m.setAccessible(true);
			tid = m.invoke(o).toString();

		} catch (Exception e) {
			LoggerFactory.getTraceLogger().info(TAG, "getMspTid error " + e);
			tid = "";
		}
		return tid;
	}
}
