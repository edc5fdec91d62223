package com.telmeno.travel;

import android.app.Application;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;

/**
 * 应用入口：启动 Weex 引擎
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this, new InitConfig.Builder().build());
    }
}
