/*
 * Stand-in for the quinox host's start-up safeguard (it watches the host's start for hangs and crashes; the host
 * is not here). It takes the two watch switches the privacy gate turns off while the terms dialog is up; with no
 * start to watch here, they change nothing.
 */
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
    }

    public void setInternalPreparePending(boolean pending) {
    }
}
