/*
 * Handles registration responses, meaning packets that a PacketMatcher built with 2 accepts. It
 * stamps the receive time and reads the integer field "c" from the JSON body. When "c" is 1 or 2,
 * the ServerListManager state is reset. PushManager.onRegisterResponse is then called in every
 * case, including when the body fails to parse.
 */
package com.alipay.pushsdk.push.listener;

import com.alipay.pushsdk.push.PacketMatcher;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.ServerListManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterListener implements PacketListener {
	private static final String logTag = LogUtil.makeLogTag(RegisterListener.class);
	private final PushManager pushManager;
	/**
	 * Created once per listener, from the manager's context.
	 */
	ServerListManager registrar;
	
	public RegisterListener(PushManager pushManager) {
		this.pushManager = pushManager;
		registrar = new ServerListManager(pushManager.getContext());
	}
	
	@Override
	public final void handlePacket(PushPacket packet) {
		PacketMatcher patternRules = new PacketMatcher(2);
		if(!patternRules.matches(packet)) {
			return;
		}
		
		Connection.setLastReceiveTime(System.currentTimeMillis());
		pushManager.setLastReceiveTime(System.currentTimeMillis());
		String registerData = packet.getBody();
		// Stays -1 when the body is not JSON. optInt gives 0 when "c" is missing or not numeric.
		// Neither value triggers the reset.
		int errno = -1;
		try{
			JSONObject registerObj = new JSONObject(registerData);
			errno = registerObj.optInt("c");
		}catch(JSONException jsonE){
			LogUtil.e(jsonE);
		}
		LogUtil.d(logTag, "processPacket() errno=" + errno);
		if(errno == 1 || errno ==2){
			registrar.reset();
		}
		pushManager.onRegisterResponse();
	}
}
