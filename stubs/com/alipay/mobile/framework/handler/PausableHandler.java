/*
 * Stand-in for the mPaaS framework's pausable Handler (the framework host is not part of this project); its callers
 * only post to it, so it is a plain Handler on the given looper.
 */
package com.alipay.mobile.framework.handler;

import android.os.Handler;
import android.os.Looper;

public class PausableHandler extends Handler {
    public PausableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
