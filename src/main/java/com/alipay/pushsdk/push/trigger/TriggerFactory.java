/*
 * Maps a trigger code to its event class: 0, 1 and 2 give a service event, 10 a user event, 11,
 * 12, 13, 15 and 17 a system event, and 14 and 18 a network event.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushManager;

/**
 * 触发事件工厂类
 */
public final class TriggerFactory {
	public static TriggerEvent create(PushManager pushManager, String trigger, String makeLogTag) {

		TriggerEvent te = null;

		// A null trigger or any other code, such as 3 or 16, yields null, and then no trigger or
		// track is set.
		if (trigger != null) {
			if (trigger.equalsIgnoreCase("0")
					|| trigger.equalsIgnoreCase("1")
					|| trigger.equalsIgnoreCase("2")) {
				te = new ServiceTriggerEvent(pushManager);
			} else if (trigger.equalsIgnoreCase("10")) {
				te = new UserTriggerEvent(pushManager);
			} else if (trigger.equalsIgnoreCase("11")
					|| trigger.equalsIgnoreCase("12")
					|| trigger.equalsIgnoreCase("13")
					|| trigger.equalsIgnoreCase("17")
					|| trigger.equalsIgnoreCase("15")) {
				te = new SysTriggerEvent(pushManager);
			} else if (trigger.equalsIgnoreCase("14")
					|| trigger.equalsIgnoreCase("18")) {
				te = new NetTriggerEvent(pushManager);
			}
		}

		if (te != null){
		    te.setTrigger(trigger);
		    te.track = makeLogTag;
		}

		return te;

	}
}
