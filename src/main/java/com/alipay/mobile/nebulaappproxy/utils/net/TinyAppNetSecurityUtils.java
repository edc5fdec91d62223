/*
 * Decides whether a tiny app's network call should be blocked because it uses a plain, non-TLS
 * scheme. shouldInterceptForSSLAction accepts only events from tiny-app pages, asks isForceUSeSSL
 * whether that app must use TLS, then checks the URL scheme for the request and socket actions.
 * isForceUSeSSL computes each appId's answer once via checkForceUseSSL and stores it in a shared
 * map. checkForceUseSSL checks the whitelist config first, then a numeric appId threshold, then
 * the package's api_permission flag.
 */
package com.alipay.mobile.nebulaappproxy.utils.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.utils.pkg.TinyAppPkgUtils;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.util.TinyAppParamUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TinyAppNetSecurityUtils {
	private static final String TAG = "TinyAppNetSecurityUtils";
	/**
	 * Keyed by appId. Entries are never removed here, so a config change after an app's first
	 * check is not seen for that app.
	 */
	private static final Map<String, Boolean> forceSSLRequestMap = new ConcurrentHashMap<>();

	//拦截非ssl请求，通过ta_ssl_appid云端开关控制，白名单ta_useTlsWhitelist优先级最高
	public static boolean shouldInterceptForSSLAction(H5Event event) {
		if (event == null) return false;
		H5Page page = event.getH5page();
		if (page == null) return false;

		boolean isTinyApp = H5Utils.getBoolean(page.getParams(), "isTinyApp", false);
        if (!isTinyApp) return false;

		String appId = TinyAppParamUtils.getAppId(event);
		// Any exception while checking is logged and the call is allowed, not intercepted.
		try {
			if (isForceUSeSSL(page, appId)) {
				String action = event.getAction();
				if(TextUtils.equals(action, "httpRequest") || TextUtils.equals(action, "request")){
					String url = H5Utils.getString(event.getParam(), "url");
					// Only a plain "http:" or "ws:" prefix is intercepted. The match
					// ignores case, so "HTTP:" is intercepted too.
					if(!TextUtils.isEmpty(url) && url.regionMatches(true, 0, "http:", 0, 5)){
						H5Log.d(TAG, "request is not ssl");
						return true;
					}
				}else if(TextUtils.equals(action, "connectSocket")){
					String url = H5Utils.getString(event.getParam(), "url");
					if(!TextUtils.isEmpty(url) && url.regionMatches(true, 0, "ws:", 0, 3)){
						H5Log.d(TAG, "request is not ssl");
						return true;
					}
				}
			}
		}catch (Exception e){
			H5Log.e(TAG, e);
		}
		return false;
	}

	public static boolean isForceUSeSSL(H5Page page, String appId){
		// An appId of 8 characters or fewer is never forced to use TLS.
		if(page == null || TextUtils.isEmpty(appId) || appId.length() <= 8) return false;
		boolean isTinyApp = H5Utils.getBoolean(page.getParams(), "isTinyApp", false);
		if (!isTinyApp) return false;

		boolean value;

		// Only the first lookup for an appId runs the full check; later lookups read the stored
		// result.
		if(!forceSSLRequestMap.containsKey(appId)){
			value = checkForceUseSSL(page, appId);
			forceSSLRequestMap.put(appId, value);
		}else{
			value = Boolean.TRUE.equals(forceSSLRequestMap.get(appId));
		}
		return value;
	}

	private static boolean checkForceUseSSL(H5Page page, String appId){

		String useTlsWhitelist = H5Environment.getConfigWithProcessCache("ta_useTlsWhitelist");
		if (!TextUtils.isEmpty(useTlsWhitelist)) {
			try {
				//白名单中appid的检测结果为false
				JSONArray whiteList = JSONArray.parseArray(useTlsWhitelist);
				// The entry "all" exempts every app. A whitelist parse error is logged and falls
				// through to the threshold check.
				if (whiteList.contains("all") || whiteList.contains(appId)) {
					return false;
				}
			}catch (Exception e) {
				H5Log.e(TAG, e);
			}
		}

		String forceUseWebViewWhite = H5Environment.getConfigWithProcessCache("ta_ssl_appid");
		if (!TextUtils.isEmpty(forceUseWebViewWhite)) {
			try {
				//appid大于ta_ssl_appid配置值的检测结果为true
				if (Long.parseLong(appId) > Long.parseLong(forceUseWebViewWhite)) {
					return true;
				}
			}catch (Exception e){
				H5Log.e(TAG, e);
			}
		}

		byte[] data = TinyAppPkgUtils.getData(page, "api_permission");
		if(data != null){
			try {
				JSONObject jsonObject = JSON.parseObject(new String(data));
				String forceUseSsl = H5Utils.getString(jsonObject, "ForceUseSSL");
				// Only the exact value "YES" forces TLS. A missing key gives false.
				return TextUtils.equals(forceUseSsl, "YES");
			}catch (Exception e){
				H5Log.e(TAG, e);
			}
		}
		return false;
	}
}
