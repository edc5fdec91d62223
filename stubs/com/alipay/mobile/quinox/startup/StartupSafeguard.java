/*
 * Stand-in for the quinox host's start-up safeguard (it watches the host's start for hangs and crashes; the host
 * is not here). It keeps the two watch switches the privacy gate turns off while the terms dialog is up.
 */
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    private volatile boolean mStartupPending;
    private volatile boolean mInternalPreparePending;

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
        mStartupPending = pending;
    }

    public void setInternalPreparePending(boolean pending) {
        mInternalPreparePending = pending;
    }
}
