/*
 * Applies server configuration from packets that a PacketMatcher built with 14 accepts. The packet
 * body is JSON whose "ServerCfg" field is itself a JSON string, so it is parsed twice.
 * applyServerCfg spreads the settings out: an ad token goes to PushAppInfo and to a package-scoped
 * service intent, timing and control flags go to Connection's static setters, and a server list
 * goes to ServerListManager. Unlike the other listeners, this one does not stamp a receive time.
 */
package com.alipay.pushsdk.push.listener;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.push.PushAppInfo;
import com.alipay.pushsdk.push.PacketMatcher;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.ServerListManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCfgListener implements PacketListener {
	private static final String logTag = LogUtil.makeLogTag(ServerCfgListener.class);
	private final PushManager pushManager;
	
	public ServerCfgListener(PushManager pushManager) {
		this.pushManager = pushManager;
	}
	
	@Override
	public final void handlePacket(PushPacket packet) {
		PacketMatcher matchingRules = new PacketMatcher(14);
		if(!matchingRules.matches(packet)) {
			return;
		}
		
		String cfgData = packet.getBody();
		try {
			JSONObject dataJson = new JSONObject(cfgData);
			// optString returns "" when "ServerCfg" is absent. That makes the inner JSONObject
			// constructor throw, and nothing gets applied.
			String sCfg = dataJson.optString("ServerCfg");//get ServerCfg
			LogUtil.d(logTag, "processPacket() ServerCfg=" + sCfg);
			applyServerCfg(sCfg);
		} catch (JSONException e1) {
			LogUtil.e(e1);
			return;
		}
	}
	
	/**
	 * Settings are applied one after another in the order shown, and each one takes effect as soon
	 * as it is read.
	 */
	private void applyServerCfg(String serverCfgData){		
		try{
			JSONObject dataJson = new JSONObject(serverCfgData);
			//set ad tag, if available.
			String adToken;
			// Skipped when "adToken" is missing or empty, so a stored token is not overwritten
			// with blank.
			if((adToken = dataJson.optString("adToken")) != null && adToken.length() > 0){
				PushAppInfo appInfo = new PushAppInfo(pushManager.getContext());
				appInfo.setAppToken(adToken);
				Context context = pushManager.getContext();
				String action = context.getPackageName()+".push.action.REGISTRATION_ID";
				Intent intent = new Intent(action);
				// The package, the category and the action name are all tied to this app, so the
				// intent is aimed at the app's own service.
				intent.setPackage(context.getPackageName());
				intent.putExtra("push_adtoken",adToken);
				intent.addCategory(context.getPackageName());
				OreoServiceUnlimited.startService(context,intent);
				LogUtil.d(logTag, "CfgPacketListenerImpl startService" +
						" with appToken="+ adToken + " action:" + intent.getAction());
			}
			//keepLiveTime
			int nKeepLiveTime = dataJson.optInt("keepLiveTime");
			Connection.setKeepLiveTime(nKeepLiveTime);
			//reconnectTime
			int reconnectTime = dataJson.optInt("reconnectTime");
			Connection.setReconnectTime(reconnectTime);
			//serverList data
			String serverListData;
			// The list is saved only when non-empty. An empty or missing "serverList" leaves
			// ServerListManager untouched.
			if((serverListData = dataJson.optString("serverList")) != null && serverListData.length() > 0){
				ServerListManager hostsManager = new ServerListManager(pushManager.getContext());
				hostsManager.saveServerList(serverListData);
			}
			
            String heartTimeout_str = dataJson.optString("heartTimeout");
            // Unlike keepLiveTime, a missing heartTimeout leaves Connection's value unchanged.
            if(heartTimeout_str != null && heartTimeout_str.length() > 0){
            	int heartTimeout = Integer.parseInt(heartTimeout_str);
            	Connection.setHeartTimeout(heartTimeout);
            }

			//ctrlSelf
			String ctrlSelf_str = dataJson.optString("ctrlSelf");
	        // Only a case-insensitive "false" turns this off. A missing key gives "" and therefore
	        // true. "ctrlAlways" below follows the same rule.
	        if(ctrlSelf_str != null && ctrlSelf_str.equalsIgnoreCase("false")){
	        	Connection.setCtrlSelf(false);
	        }else{
	        	Connection.setCtrlSelf(true);
	        }
	        
			//ctrlAlways
			String ctrlAlways_str = dataJson.optString("ctrlAlways");
	        if(ctrlAlways_str != null && ctrlAlways_str.equalsIgnoreCase("false")){
	        	Connection.setCtrlAlways(false);
	        }else{
	        	Connection.setCtrlAlways(true);
	        }
			LogUtil.d(logTag, "parseCfgLinkHold ctrlAlways="+Connection.isCtrlAlways()+", ctrlSelf="+Connection.isCtrlSelf());
			
			LogUtil.d(logTag, "parseCfgLinkHold()" +
					" reconnectTime="+Connection.getReconnectTime()+"s" +
					", keepLiveTime="+Connection.getKeepLiveTime()+"s" +
					", serverList="+serverListData);
		}catch(JSONException jsonE){
			LogUtil.e(jsonE);
		}
	}
}
