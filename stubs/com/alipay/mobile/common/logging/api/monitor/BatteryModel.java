/*
 * Stand-in for the mPaaS logging API's battery-consumption record (the logging SDK is outside this project): holds
 * what it is given.
 */
package com.alipay.mobile.common.logging.api.monitor;

import java.util.HashMap;
import java.util.Map;

public class BatteryModel {
    public BatteryID type;
    public long duration;
    public String diagnose;
    public final Map<String, String> params = new HashMap<>();

    public static BatteryModel obtain(BatteryID type, long duration, String diagnose) {
        BatteryModel model = new BatteryModel();
        model.type = type;
        model.duration = duration;
        model.diagnose = diagnose;
        return model;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }
}
