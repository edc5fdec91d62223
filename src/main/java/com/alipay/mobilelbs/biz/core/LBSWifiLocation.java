/*
 * Resolves a location from nearby Wi-Fi access point BSSIDs through a locate RPC and reports the
 * outcome to a listener. tryToGetLocationByWifi checks a config switch on the caller's thread,
 * then submits getLocationByWifi, wrapped by MPFullLinkWrapper, to a pooled executor, where the
 * rest of the work runs. getLocationByWifi requests five BSSIDs, builds the request in
 * getLocateResponse with device identifiers, apdid and mspTid, and turns a successful response
 * into an LBSLocation marked as Wi-Fi compensation. Failures are reported through onLocationFailed
 * with one of the LBSUtil error codes.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.fulllink.MPFullLinkWrapper;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.rpc.locate.LocateService;
import com.alipay.mobilelbs.rpc.locate.req.LocateRequestPB;
import com.alipay.mobilelbs.rpc.locate.resp.LocateResponsePB;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 基于Wifi定位请求
 * 
 */
public class LBSWifiLocation {

	private static final String TAG = "LBSWifiLocation";
	/**
	 * Copied into each locate request as its appKey.
	 */
	private String mAppKey;
	/**
	 * May be null; each callback is null-checked, so results are simply dropped when no listener
	 * is set.
	 */
	private LBSWifiLocationListener mWifiLocationListener;

	/**
	 * 构造函数
	 * 
	 * @param appKey
	 *            定位请求的appKey
	 * @param listener
	 *            定位结果回调
	 */
	public LBSWifiLocation(String appKey, LBSWifiLocationListener listener) {
		mAppKey = appKey;
		mWifiLocationListener = listener;
	}

	public void tryToGetLocationByWifi() {
		final MicroApplicationContext context = LauncherApplicationAgent.getInstance()
				.getMicroApplicationContext();
		boolean isWifiLocationClose = false;
		String string = LBSSwitchConfig.getLBS_WIFI_LOCATION_SWITCH();
		LoggerFactory.getTraceLogger().info(TAG, "tryToGetLocationByWifi,android_wifi_location_close=" + string);
		// Only the exact string "true" disables this; null, empty or any other value leaves Wi-Fi
		// location on.
		if (!TextUtils.isEmpty(string) && string.equals("true")) {
			isWifiLocationClose = true;
		}
		if (isWifiLocationClose) {
			if (null != mWifiLocationListener) {
				// This failure is reported synchronously on the calling thread, while every other
				// outcome arrives on the pool thread.
				mWifiLocationListener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_SWITCH);
			}
			return;
		}

		TaskScheduleService executor = (TaskScheduleService) context.findServiceByInterface(TaskScheduleService.class.getName());
		ThreadPoolExecutor mBackThreadExecutorService = executor.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
		Runnable run = new Runnable() {
			@Override
			public void run() {
				getLocationByWifi();
			}
		};
		// From here on, listener callbacks run on the executor thread rather than the caller's.
		mBackThreadExecutorService.execute(MPFullLinkWrapper.wrapperRunnable(run));
	}

	private void getLocationByWifi() {

		final int wifiCount = 5;
		List<String> bssid = LBSCommonUtil.getBssidList(wifiCount);

		if (null == bssid || bssid.isEmpty()) {
			if (null != mWifiLocationListener) {
				mWifiLocationListener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_NOWIFI);
			}
			return;
		}

		try {
			LocateResponsePB resp = getLocateResponse(mAppKey, bssid);

			// Success requires all three: a non-null response, the success flag and status 200;
			// anything else reports the RPC error code.
			if (null == resp || !resp.success || resp.statusCode != 200) {
				LoggerFactory.getTraceLogger().info(TAG, "getLocationByWifi, resp = null");
				if (null != mWifiLocationListener) {
					mWifiLocationListener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_RPC);
				}
				return;
			}

			LoggerFactory.getTraceLogger().info(TAG, "getLocationByWifi resp = " + resp.toString());
			LBSLocation locationNew = new LBSLocation();
			locationNew.setLatitude(resp.latitude);
			locationNew.setLongitude(resp.longitude);
			// accuracy is a boxed number; if it is null, floatValue throws and the catch reports
			// the exception error code.
			locationNew.setAccuracy(resp.accuracy.floatValue());
			// Both times come from the device clock at receipt, not from the server.
			locationNew.setLocationtime(System.currentTimeMillis());
			locationNew.setLocalTime(System.currentTimeMillis());
			// Marks the result as Wi-Fi compensated; LBSUploadAction sends this flag as queryLbs.
			locationNew.setWifiCompensation(true);
			if (null != mWifiLocationListener) {
				mWifiLocationListener.onLocationUpdate(locationNew);
			}
		} catch (Throwable e) {
			if (null != mWifiLocationListener) {
				mWifiLocationListener.onLocationFailed(LBSUtil.WIFI_LOCATION_ERROR_EXCEPTION);
			}
			LoggerFactory.getTraceLogger().error(TAG, "error=" + e.getMessage());
		}
	}

	// 执行wifi定位请求
	private LocateResponsePB getLocateResponse(String appkey, List<String> bssid) {
		RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
		LocateService tstationService = rpcService.getRpcProxy(LocateService.class);
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		LocateRequestPB req = new LocateRequestPB();
		req.appKey = appkey;
		req.utdid = deviceInfo.getmDid();
		req.apdid = getApdid();
		req.mspTid = getMspTid();
		req.imei = deviceInfo.getImei();
		req.imsi = deviceInfo.getImsi();
		req.bssids = bssid;
		LoggerFactory.getTraceLogger().info(TAG, "locate req=" + req.toString());
		// The proxy call blocks this worker thread until the response or an exception arrives.
		return  tstationService.locate(req);
	}

	/**
	 * Same token lookup as LBSUploadAction.getApdid, but it takes the context from the launcher
	 * itself; it returns "" when there is no token.
	 */
	private String getApdid() {
		Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
		// 补上apdid的参数
		APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(context);
		APSecuritySdk.TokenResult tokenResult = apSecuritySdk.getTokenResult();
		if (tokenResult != null) {
			return tokenResult.apdid;
		}
		return "";
	}

	/**
	 * Calls getInstance and then getMspTid reflectively on the named class; any failure, including
	 * a null result, yields "".
	 */
	private String getMspTid() {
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
