/*
 * Stand-in for the Weex engine (a renderer with a JS runtime, not rebuilt here): the application the engine was started
 * with.
 */
package org.apache.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
