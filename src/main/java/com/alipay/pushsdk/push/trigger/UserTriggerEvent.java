/*
 * Turns a user trigger into connection work: reconnect when the manager says no connect is needed
 * and none is pending, otherwise connect.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * 用户触发事件，用户操作完必须使消息实时可触达
 */
public final class UserTriggerEvent extends TriggerEvent {
	public UserTriggerEvent(PushManager pPushManager) {
		super(pPushManager);
	}

	@Override
	public final void execute() {
		// A pending connection routes control to connect even when needsConnect returns false.
		if (pushManager.needsConnect() == false && !Connection.isConnectPending()) {
		    pushManager.reconnect();
            LogUtil.d("usertrigger onExecute push reconnect pushtrack:" + track);
		}
		else {
			pushManager.connect();
			LogUtil.d("usertrigger onExecute push connect pushtrack:" + track);
		}
	}

}
