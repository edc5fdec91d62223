/*
 * Stand-in for the Weex engine: start-up. The real engine loads its JS runtime; here it keeps the application.
 */
package org.apache.weex;

import android.app.Application;

public class WXSDKEngine {
    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
    }
}
