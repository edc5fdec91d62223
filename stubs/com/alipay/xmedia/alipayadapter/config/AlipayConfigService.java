/*
 * Stand-in for the xmedia Alipay adapter's config service (the adapter bundle and the server-pushed config
 * are not part of this project): reads a config value from the framework host's settings, the
 * "xmedia_config" storage group.
 */
package com.alipay.xmedia.alipayadapter.config;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.xmedia.serviceapi.config.APMConfigService;

public class AlipayConfigService implements APMConfigService {
    public static final String GROUP = "xmedia_config";

    @Override
    public String pullConfig(String key) {
        return SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), GROUP).getString(key, null);
    }
}
