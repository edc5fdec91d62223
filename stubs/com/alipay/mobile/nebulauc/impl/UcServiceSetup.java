/*
 * Stand-in for the UC web-view kernel setup (a native kernel not shipped here): the preset kernel is a zip in the
 * app's native library folder, and there is none unless that file exists.
 */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;

import java.io.File;

public class UcServiceSetup {
    public static String getZipPathFromLibDir(Context context) {
        File zip = new File(context.getApplicationInfo().nativeLibraryDir, "libuc_core.so");
        return zip.isFile() ? zip.getAbsolutePath() : null;
    }
}
