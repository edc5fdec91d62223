/*
 * Returns the launcher agent's application context, looked up again on every call rather than
 * cached.
 */
package com.alipay.mobile.lbs.iml;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.lbs.api.IEnvApi;

/**
 * 默认环境：框架宿主的 Application
 */
public class DefaultEnvApi implements IEnvApi {
    @Override
    public Context context() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
