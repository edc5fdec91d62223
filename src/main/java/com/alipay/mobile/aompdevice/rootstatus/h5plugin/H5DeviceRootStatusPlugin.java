/*
 * Answers the H5 bridge action "isSystemRoot" by telling the calling page whether the device is
 * rooted, but only for app ids allowed by a configured whitelist. onPrepare registers the action
 * on the filter, handleEvent sends matching events to getSystemRootStatus, and that method reads
 * the app id from the page parameters, checks the TinyAppConfig whitelist and replies with a JSON
 * value of "true", "false" or "unknow".
 */
package com.alipay.mobile.aompdevice.rootstatus.h5plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;

import java.util.List;

public class H5DeviceRootStatusPlugin extends H5SimplePlugin {

	private static final String TAG = H5DeviceRootStatusPlugin.class
			.getSimpleName();

	private static final String IS_SYSTEM_ROOT = "isSystemRoot";

	@Override
	public void onRelease() {

	}

	@Override
	public void onPrepare(H5EventFilter filter) {
		super.onPrepare(filter);
		filter.addAction(IS_SYSTEM_ROOT);
	}

	@Override
	public boolean handleEvent(H5Event event, H5BridgeContext context) {
		// Returns true for every event, whatever its action.
		if (IS_SYSTEM_ROOT.equals(event.getAction())) {
			getSystemRootStatus(event, context);
		}
		return true;
	}


	private void getSystemRootStatus(H5Event event, H5BridgeContext context) {
		String isRoot = "false";
		H5Page h5page = event.getH5page();
		String appId = "";
		if(h5page != null){
			Bundle bundle = h5page.getParams();
			String appIdAll = H5Utils.getString(bundle, "appId");
			// Falls back to the mini-program web-view tag when the "appId" parameter is empty.
			if(TextUtils.isEmpty(appIdAll)){
				appIdAll = H5Utils.getString(bundle, "MINI-PROGRAM-WEB-VIEW-TAG");
			}
			appId += appIdAll;
		}
		List<String> rootCheckWhiteList =  TinyAppConfig.getInstance().getRootCheckWhiteList();
		// A missing or empty whitelist, or no page or app id, answers "unknow" rather than
		// "false".
		if(rootCheckWhiteList == null || rootCheckWhiteList.isEmpty() || TextUtils.isEmpty(appId)){
			JSONObject data = new JSONObject();
			data.put(IS_SYSTEM_ROOT, "unknow");
			context.sendBridgeResult(data);
			return;
		}
		// An "all" entry admits any non-empty app id, so a whitelist of ["all"] with app id "x"
		// goes on to the root check.
		if(!rootCheckWhiteList.contains(appId) && !rootCheckWhiteList.contains("all")){
			JSONObject data = new JSONObject();
			data.put(IS_SYSTEM_ROOT, "unknow");
			context.sendBridgeResult(data);
			return;
		}
        try{
            if(Nebula.isRooted()){
                isRoot = "true";
            }
        }catch(Exception e){
            H5Log.e(TAG, e);
        }
		JSONObject data = new JSONObject();
		data.put(IS_SYSTEM_ROOT, isRoot);
        context.sendBridgeResult(data);
	}
}
