/*
 * Persists a push server config into the push_server_config preference group, storing every field
 * as a string.
 */
package com.alipay.pushsdk.util;

import android.content.Context;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.pushsdk.data.PushServerConfig;

public class NotificationHelper {
    private static final String SP_GROUP = "push_server_config";
    private final Context mContext;

    public NotificationHelper(Context context) {
        mContext = context;
    }

    /**
     * 保存推送服务器地址（主机、端口、协议版本）。
     */
    public void saveServerConfig(PushServerConfig config) {
        // Port and version are written as decimal strings, so readers must parse them back. The
        // three puts are chained and then applied by the final commit.
        SharedPreferencesManager.getInstance(mContext, SP_GROUP)
                .putString("host", config.host)
                .putString("port", String.valueOf(config.port))
                .putString("version", String.valueOf(config.version))
                .commit();
    }
}
