/*
 * Stand-in for the Weex engine: start-up and the module registry. The real engine loads its JS runtime; here it keeps
 * the application and the module classes by the names the script calls them by.
 */
package org.apache.weex;

import android.app.Application;

import org.apache.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
        return true;
    }
}
