/*
 * Handles heartbeat packets, meaning those that a PacketMatcher built with 3 accepts. Each
 * accepted packet refreshes the last-receive time on both Connection and PushManager. A packet of
 * type 0 gets a reply of type 1 with packet id 3 and an empty body, sent over the manager's
 * connection. Then the next heartbeat is scheduled.
 */
package com.alipay.pushsdk.push.listener;

import com.alipay.pushsdk.push.PacketMatcher;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.push.packet.RegistrationRequest;
import com.alipay.pushsdk.util.log.LogUtil;

public class HeartBeatListener implements PacketListener {
	private static final String logTag = LogUtil.makeLogTag(HeartBeatListener.class);
	private final PushManager pushManager;
	
	public HeartBeatListener(PushManager networkManager) {
		this.pushManager = networkManager;
	}
	
	@Override
	public final void handlePacket(PushPacket packet) {
		PacketMatcher matchingRules = new PacketMatcher(3);
		if(!matchingRules.matches(packet))
			return;
		
		// Connection keeps a static receive time and PushManager keeps its own, so both are
		// stamped.
		Connection.setLastReceiveTime(System.currentTimeMillis());
		pushManager.setLastReceiveTime(System.currentTimeMillis());
		LogUtil.d(logTag, "processPacket() got one HeartBeatPacket from Server!");
		
		// answer a heartbeat request from the server
		if(packet.getType() == 0){
			PushPacket respPacket = null;
			try {
				respPacket = new RegistrationRequest();
				respPacket.setPacketId(3);
				respPacket.setType(1);
				respPacket.setBody("");
			}catch (Exception e) {
				LogUtil.e(e);
				// If the reply cannot be built, this return also skips scheduleHeartbeat below.
				return;
			}
			
			pushManager.getConnection().sendPacket(respPacket);
		}
		// Reached for every matched packet, whether or not a reply was sent.
		pushManager.scheduleHeartbeat();
	}
}
