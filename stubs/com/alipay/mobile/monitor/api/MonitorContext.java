/*
 * Stand-in for the mPaaS monitor context (a host service): records the power-consumption notes it is given. The host
 * keeps no power budget here, so it accepts every location request unless a test refuses a diagnose name.
 */
package com.alipay.mobile.monitor.api;

import com.alipay.mobile.common.logging.api.monitor.BatteryID;
import com.alipay.mobile.common.logging.api.monitor.BatteryModel;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class MonitorContext {
    /** Diagnose names (biz types or listener classes) whose requests are refused; tests fill it. */
    public static final Set<String> sRefused = new CopyOnWriteArraySet<>();
    public final List<BatteryModel> notes = new CopyOnWriteArrayList<>();

    public boolean isPowerConsumeAccept(BatteryID id, String diagnose) {
        return !sRefused.contains(diagnose);
    }

    public void notePowerConsume(BatteryModel model) {
        notes.add(model);
    }
}
