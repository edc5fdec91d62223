/*
 * Stand-in for the Nebula container core (a host program). isRooted looks at the device as Android reports it:
 * a build signed with test keys, or an su binary on the system paths.
 */
package com.alipay.mobile.nebulacore;

import android.os.Build;

import java.io.File;

public class Nebula {
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
