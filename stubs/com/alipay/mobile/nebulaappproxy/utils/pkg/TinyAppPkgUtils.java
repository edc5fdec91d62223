/*
 * Stand-in for the Nebula tiny-app package reader (the container installs offline packages; none exist here). It reads
 * a file of the page's installed package, files/nebulaInstallApps/<appId>/<name>, and gives null when there is none.
 */
package com.alipay.mobile.nebulaappproxy.utils.pkg;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;
import java.nio.file.Files;

public class TinyAppPkgUtils {
    public static byte[] getData(H5Page page, String name) {
        File file = new File(H5Utils.getContext().getFilesDir(),
                "nebulaInstallApps/" + H5Utils.getString(page.getParams(), "appId") + "/" + name);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
