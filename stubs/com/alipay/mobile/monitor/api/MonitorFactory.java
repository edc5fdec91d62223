/*
 * Stand-in for the mPaaS monitor's entry point (the APM monitor is a host service outside this project): hands out
 * the monitor context that takes power-consumption notes.
 */
package com.alipay.mobile.monitor.api;

public class MonitorFactory {
    private static final MonitorContext CONTEXT = new MonitorContext();

    public static MonitorContext getMonitorContext() {
        return CONTEXT;
    }
}
