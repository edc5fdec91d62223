/*
 * Base for push trigger events. A subclass is built with a PushManager, has its trigger code and
 * log track set by the factory, and is run through runIfAllowed, which calls the subclass's
 * execute only when a network is available and, given a network, the push setting is on. Each
 * construction also initializes Connection with the manager's connection config. describeTrigger
 * maps numeric trigger codes to readable labels.
 */
package com.alipay.pushsdk.push.trigger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.push.NetworkChecker;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.util.NetworkUtil;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * 
 * Description: 长连接建连断连触发事件
 * 
 */
public abstract class TriggerEvent {

	public PushManager pushManager;
	public Context context;
	private String trigger;
	/**
	 * Log tag added to this event's log lines; it is public and is assigned directly by the
	 * factory after construction.
	 */
	public String track;

	public TriggerEvent(PushManager pPushManager) {
		pushManager = pPushManager;
		context = pushManager.getContext();
		// Connection.init runs on every event construction, so it has run before any execute call.
		Connection
				.init(pushManager.getConnectionConfig());
	}

	public abstract void execute();

	public final void setTrigger(String pTrigger) {
		trigger = pTrigger;
	}

	/**
	 * 返回触发器描述
	 */
	public static String describeTrigger(String trigger) {
		// A null or empty trigger gives null; an unknown code such as "99" gives "TRIGER UNKNOW:99
		// "; codes 17 and 18 share the same label text and differ only in the number.
		if (TextUtils.isEmpty(trigger))
			return null;
		String rtn = null;

		if ("0".equals(trigger))
			rtn = "TRIGER_SERVICE_OPEN " + 0 + " ";
		else if ("1".equals(trigger))
			rtn = "TRIGER_SERVICE_SETUSER " + 1 + " ";
		else if ("2".equals(trigger))
			rtn = "TRIGER_SERVICE_SETTING " + 2 + " ";
		else if ("3".equals(trigger))
			rtn = "TRIGER_SERVICE_DELUSER " + 3 + " ";
		else if ("10".equals(trigger))
			rtn = "TRIGER_SERVICE_RESTART " + 10 + " ";
		else if ("11".equals(trigger))
			rtn = "TRIGER_SERVICE_BOOT " + 11 + " ";
		else if ("12".equals(trigger))
			rtn = "TRIGER_SERVICE_POWER " + 12 + " ";
		else if ("13".equals(trigger))
			rtn = "TRIGER_SERVICE_PRESENT " + 13 + " ";
		else if ("14".equals(trigger))
			rtn = "TRIGER_SERVICE_NETSTATE " + 14 + " ";
		else if ("15".equals(trigger))
			rtn = "TRIGER_SERVICE_SCREEN " + 15 + " ";
		else if ("16".equals(trigger))
			rtn = "TRIGER_SERVICE_SELFCHECK " + 16 + " ";
		else if ("17".equals(trigger))
			rtn = "TRIGER_SERVICE_PROTECT " + 17 + " ";
		else if ("18".equals(trigger))
			rtn = "TRIGER_SERVICE_PROTECT " + 18 + " ";
		else
			rtn = "TRIGER UNKNOW:" + trigger + " ";

		return rtn;
	}

	public final String getTrigger() {
		return trigger;
	}

	/**
	 * 执行事件
	 */
	public final void runIfAllowed() {
		if (canExecute()) {
			execute();
			LogUtil.d("pushtrack:" + track + " done");
		} else {
			LogUtil.d("no net or push setting close wont execute pushtrack:"
					+ track + " done");
		}
	}

	/**
	 * 用于检测各种条件是否允许事件执行
	 */
	public boolean canExecute() {
		boolean networkState = isNetworkConnected();
		boolean settingState = true;
		// The push setting is checked only when a network exists; without one settingState stays
		// true in the log, but the result is still false.
		if (networkState)
			settingState = isPushSettingOn();
		boolean checkState = networkState && settingState;

		LogUtil.d("networkState:" + networkState + " settingState:"
				+ settingState + " checkState is " + checkState);

		return checkState;
	}

	/**
	 * 检测网络连接
	 */
	public final boolean isNetworkConnected() {

		boolean rtn = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network getActiveNetworkInfo returns null, and the method returns false
		// without calling NetworkUtil.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			rtn = NetworkUtil.isNetworkAvailable(context);
			LogUtil.d("Network_Type=" + networkInfo.getTypeName()
					+ ", Network_State = " + networkInfo.getState() + ", net="
					+ rtn + ", isconnected=" + networkInfo.isConnected());
		}

		return rtn;
	}

	private boolean isPushSettingOn() {
		return new NetworkChecker(context).isPushEnabled();
	}

}
