/*
 * Stand-in for the Nebula container's tiny-app param helper (the container is a host program, not rebuilt here): the
 * app id of the event's page.
 */
package com.alipay.mobile.nebulacore.util;

import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.util.H5Utils;

public class TinyAppParamUtils {
    public static String getAppId(H5Event event) {
        return event.getH5page() == null ? "" : H5Utils.getString(event.getH5page().getParams(), "appId");
    }
}
