package com.telmeno.travel;

import android.app.Application;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.privacypermission.PermissionGate;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;

/**
 * 应用入口：启动 Weex 引擎
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrivacyUtil.setPrivacyListener(new PrivacyDialog());
        PermissionGate.createInstance(this);
        LauncherApplicationAgent.getInstance().init(this);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        WXSDKEngine.initialize(this, new InitConfig.Builder().build());
    }
}
