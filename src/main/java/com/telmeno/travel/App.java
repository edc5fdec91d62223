package com.telmeno.travel;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.telmeno.travel.weexsupport.module.ToolModule;
import com.telmeno.travel.weexsupport.module.WXFingerPrintModule;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;

/**
 * 应用入口：启动 Weex 引擎
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent.getInstance().init(this);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        WXSDKEngine.initialize(this, new InitConfig.Builder().build());
        WXSDKEngine.registerModule("ToolModule", ToolModule.class);
        WXSDKEngine.registerModule("WXFingerPrintModule", WXFingerPrintModule.class);
    }
}
