/*
 * Stand-in for the Nebula H5 container's plugin contract (the container is a host program, not rebuilt here):
 * a plugin names its actions in onPrepare, answers them in handleEvent and is released with its page.
 */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    void onPrepare(H5EventFilter filter);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}
