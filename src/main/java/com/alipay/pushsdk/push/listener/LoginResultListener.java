/*
 * Handles login responses, meaning packets that a PacketMatcher built with 0 accepts. The
 * logged-in flag on PushManager is set first. It is then cleared if the JSON body's "result" is
 * not "100", or if the body cannot be parsed. PushManager.onLoginResponse runs once the body has
 * parsed, and a heartbeat is scheduled unless the result check failed.
 */
package com.alipay.pushsdk.push.listener;

import com.alipay.pushsdk.push.PacketMatcher;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultListener implements PacketListener {
	private static final String logTag = LogUtil.makeLogTag(LoginResultListener.class);
	private final PushManager pushManager;

	public LoginResultListener(PushManager pushManager) {
		this.pushManager = pushManager;
	}
	
	@Override
	public final void handlePacket(PushPacket packet) {
		PacketMatcher patternRules = new PacketMatcher(0);
		if(!patternRules.matches(packet)) {
			return;
		}
		
		// The flag is set before the body is read, so the branches below only ever clear it.
		pushManager.setLoggedIn(true);
		Connection.setLastReceiveTime(System.currentTimeMillis());
		pushManager.setLastReceiveTime(System.currentTimeMillis());
		
		boolean login_success = true;
		String registerData = packet.getBody();
		try{
			JSONObject registerObj = new JSONObject(registerData);
			String cp_result;
			// org.json's optString returns "" for a missing key, so a missing "result" takes the
			// failure branch. Only the exact string "100" counts as success.
			if((cp_result = registerObj.optString("result")) != null && cp_result.equals("100")){
				login_success = true;
				LogUtil.d(logTag, "processPacket result=100");
			}else{
				login_success = false;
				pushManager.setLoggedIn(false);
			}
			// Runs for both success and failure results, but not when the body fails to parse.
			PushManager.onLoginResponse();
		}catch(JSONException jsonE){
			pushManager.setLoggedIn(false);
			LogUtil.e(jsonE);
		}
		if(login_success){
			pushManager.scheduleHeartbeat();
		}
	}
}
