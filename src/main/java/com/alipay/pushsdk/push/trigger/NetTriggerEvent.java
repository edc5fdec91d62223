/*
 * Handles network-change triggers. With a live connection it only submits a heartbeat; otherwise
 * it records this network change time, resets the reconnect state and asks the manager to
 * reconnect.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.util.TimeFormat;
import com.alipay.pushsdk.util.log.LogUtil;

public final class NetTriggerEvent extends TriggerEvent {
	public NetTriggerEvent(PushManager pPushManager) {
		super(pPushManager);
	}

	@Override
	public final void execute() {
		long lastConnectedTime = Connection.getLastConnectedTime();

		// Used only for logging, e.g. now 10000 and last connected 4000 gives a lostedTime of 6000
		// ms.
		long lostedTime = System.currentTimeMillis() - lastConnectedTime;
		LogUtil.d("netTriggerEvent_onExecute lostedTime=" + lostedTime
				+ ", isConnected=" + pushManager.isConnected() + ", lastConnectedTime="
				+ TimeFormat.format(lastConnectedTime) + " pushtrack" + track);
		if (pushManager.isConnected()) {
			LogUtil.d("submit heartbeat SysTriggerNetChange pushtrack" + track);
			pushManager.submitHeartbeat();
		} else {
			LogUtil.d("start reconnect SysTriggerNetChange pushtrack" + track);
			// The change time is stored before resetReconnectState and reconnect run.
			pushManager.setLastNetChangeTime(System.currentTimeMillis());
			PushManager.resetReconnectState();
			pushManager.reconnect();
		}
	}

}
