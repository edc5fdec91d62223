/*
 * Handles push notifications, meaning packets that a PacketMatcher built with 4 accepts. A
 * non-empty JSON body is turned into a NotifierInfo by NotificationHelper and shown through an
 * action named after the app's package. If the network is up, an acknowledgement goes back to the
 * server. It has packet id 4, type 1, and a JSON body {"k": message key}. A body that is not valid
 * JSON ends handling before any acknowledgement is sent.
 */
package com.alipay.pushsdk.push.listener;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.push.NetworkChecker;
import com.alipay.pushsdk.push.PacketMatcher;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.push.packet.RegistrationRequest;
import com.alipay.pushsdk.util.NotificationHelper;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListener implements PacketListener {
	private static final String logTag = LogUtil.makeLogTag(NotificationListener.class);
	private final PushManager pushManager;
	
	public NotificationListener(PushManager pushManager) {
		this.pushManager = pushManager;
	}
	
	@Override
	public final void handlePacket(PushPacket packet) {
		PacketMatcher matchingRules = new PacketMatcher(4);
		if(!matchingRules.matches(packet))
			return;
		
		Connection.setLastReceiveTime(System.currentTimeMillis());
		pushManager.setLastReceiveTime(System.currentTimeMillis());
		LogUtil.d(logTag, "NotificationPacketListener.processPacket()...");
		NotificationHelper dataHelper = new NotificationHelper(pushManager.getContext());

        NotifierInfo noteInfo = null;

        String jsonString = packet.getBody();
    	if(jsonString != null && jsonString.length() > 0){
	        try {
				JSONObject dataJson = new JSONObject(jsonString);
				noteInfo = NotificationHelper.parseNotifierInfo(dataJson);
				// For a package named com.example.app, the action becomes
				// com.example.app.push.action.SHOW_NOTIFICATION.
				dataHelper.sendNotification(noteInfo, pushManager.getContext().getPackageName()+".push.action.SHOW_NOTIFICATION");
	        } catch (JSONException e1) {
				LogUtil.e(e1);
				return;
			}
    	}
		
		NetworkChecker networkChecker = new NetworkChecker(pushManager.getContext());
		// The acknowledgement is only attempted when NetworkChecker reports a network. Otherwise
		// nothing is sent and nothing is queued here.
		if (networkChecker.isNetworkAvailable()) {
			PushPacket respPacket = null;
			try {
				respPacket = new RegistrationRequest();
				respPacket.setPacketId(4);
				respPacket.setType(1);
			}catch (Exception e) {
				LogUtil.e(e);
				return;
			}
			
			try {
				JSONObject dataResp = new JSONObject();
				// The reply body carries only the message key, under the short name "k", so the
				// server can match it to the notification.
				dataResp.put("k", noteInfo.getMsgKey());
				respPacket.setBody(dataResp.toString());
			
				LogUtil.d("processPacket() respPacket will be sent." + " dataResp:" + dataResp.toString());
				pushManager.getConnection().sendPacket(respPacket);
			} catch (Exception e) {
				LogUtil.e(e);
				return;
                }
		}
	}
}
