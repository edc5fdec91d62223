/*
 * Sets up the application process once at start. It installs the privacy prompt, brings up the
 * mPaaS launcher agent and registers services into its micro-application context. It then
 * registers H5 plugins, media services and a frame watchdog, and finally starts the Weex engine
 * and registers the native modules that scripts can call. Every registerService call on the
 * micro-application context goes through the agent, so the agent's init has to run before them.
 */
package com.telmeno.travel;

import android.app.Application;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.aompdevice.rootstatus.h5plugin.H5DeviceRootStatusPlugin;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.plugin.MPChooseCityPlugin;
import com.telmeno.travel.Nebula.JSapi;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilelbs.biz.core.LBSLocationManagerServiceImpl;
import com.alipay.mobile.mpaas.MPLocationProxy;
import com.alipay.mobilelbs.biz.mpaas.MPLBSUploadPipelineTask;
import com.alipay.mobilelbs.biz.mpaas.MPLocationProxyIml;
import com.mpaas.privacypermission.PermissionGate;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl;
import com.alipay.xmedia.alipayadapter.config.AlipayConfigService;
import com.alipay.xmedia.alipayadapter.securityauth.AlipaySecurityAuth;
import com.alipay.xmedia.common.biz.serviceloader.MediaServiceLoader;
import com.alipay.xmedia.serviceapi.config.APMConfigService;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.alipay.mobile.quinox.framemonitor.JerkWatchdog;
import com.telmeno.travel.weexsupport.module.ToolModule;
import com.telmeno.travel.weexsupport.module.WXFingerPrintModule;
import com.telmeno.travel.weexsupport.module.WXMapModule;
import com.telmeno.travel.weexsupport.module.webChatModule;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;

/**
 * 应用入口：启动 Weex 引擎
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so PrivacyDialog is in place before any later step can ask for the
        // privacy prompt.
        PrivacyUtil.setPrivacyListener(new PrivacyDialog());
        PermissionGate.createInstance(this);
        // Must come before every getMicroApplicationContext() call below, because those services
        // are registered into the context that this init prepares.
        LauncherApplicationAgent.getInstance().init(this);
        // Each service is keyed by the class name of the type it is registered as, and that same
        // key is used to look it up again.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(DownloadService.class.getName(), new DownloadService(this));
        new JSapi().run();
        // Each H5 plugin is registered at page scope and answers only the action names in its
        // array; the root-status plugin handles just isSystemRoot.
        MPNebula.registerH5Plugin(MPChooseCityPlugin.class.getName(), null, "page", new String[]{MPChooseCityPlugin.GET_CITIES, MPChooseCityPlugin.SET_LOCATED_CITY});
        MPNebula.registerH5Plugin(H5DeviceRootStatusPlugin.class.getName(), null, "page", new String[]{"isSystemRoot"});
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(RpcService.class.getName(), new RpcService(this));
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(LBSLocationManagerService.class.getName(), new LBSLocationManagerServiceImpl());
        // The location proxy, like the image service further down, gets create(null) before it is
        // registered, so the registered instance is already set up.
        MPLocationProxy mpLocationProxy = new MPLocationProxyIml();
        mpLocationProxy.create(null);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(MPLocationProxy.class.getName(), mpLocationProxy);
        // Queued to run after the launcher agent has started, not now.
        LauncherApplicationAgent.getInstance().runAfterStart(new MPLBSUploadPipelineTask());
        BeeImageService beeImageService = new BeeImageServiceImpl();
        beeImageService.create(null);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(BeeImageService.class.getName(), beeImageService);
        // Binds the Alipay adapter implementations to the APM config and security-auth interfaces
        // in the media service loader.
        MediaServiceLoader.getInstance().registerService(APMConfigService.class, new AlipayConfigService());
        MediaServiceLoader.getInstance().registerService(APMSecurityAuth.class, new AlipaySecurityAuth());
        JerkWatchdog.getInstance().start(this);
        // The engine starts with default settings before the modules are registered. The string
        // names are how Weex scripts reach each module, so renaming one breaks the callers on the
        // script side.
        WXSDKEngine.initialize(this, new InitConfig.Builder().build());
        WXSDKEngine.registerModule("ToolModule", ToolModule.class);
        WXSDKEngine.registerModule("WXFingerPrintModule", WXFingerPrintModule.class);
        WXSDKEngine.registerModule("WXMapModule", WXMapModule.class);
        WXSDKEngine.registerModule("webChatModule", webChatModule.class);
    }
}
