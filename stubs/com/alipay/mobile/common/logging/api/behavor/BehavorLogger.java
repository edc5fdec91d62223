/*
 * Stand-in for the mPaaS behaviour logger (its upload channel is not here): writes each event to logcat.
 */
package com.alipay.mobile.common.logging.api.behavor;

import android.util.Log;

public class BehavorLogger {
    public void event(String type, Behavor behavor) {
        Log.i("BehavorLogger", type + "|" + behavor);
    }
}
