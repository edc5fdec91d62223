/*
 * Stand-in for the Weex engine's native module base (Weex is a renderer with a JS runtime, not rebuilt here): the page
 * instance the module works for, and the activity hooks the instance hands on to its modules.
 */
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

/**
 * Unlike Weex's module base, this one has no onActivityResume or onActivityResult hooks to
 * override.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
