/*
 * Chooses a proxy implementation on each call by checking the framework service registry, and
 * keeps no instance of its own.
 */
package com.alipay.mobile.common.lbs;

import com.alipay.mobile.common.lbs.proxy.AbsLBSLocationManagerProxy;
import com.alipay.mobile.common.lbs.proxy.LBSLocationManagerProxyNewVersion;
import com.alipay.mobile.common.lbs.proxy.LBSLocationManagerProxyOldVersion;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.LBSLocationManagerService;

/**
 * 定位代理入口：框架里注册了 LBSLocationManagerService 时用新版代理（定位服务及其模块），
 * 没有注册时退回旧版代理（LBSLocationCoreImpl）。
 */
public class LBSLocationManagerProxy {

    public static AbsLBSLocationManagerProxy getInstance() {
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // A null micro application context is treated like an unregistered service and also yields
        // the old proxy.
        if (context != null && context.findServiceByInterface(LBSLocationManagerService.class.getName()) != null) {
            // The lookup runs on every getInstance call, so once the service is registered, later
            // callers get the new proxy.
            return LBSLocationManagerProxyNewVersion.newInstance();
        }
        return LBSLocationManagerProxyOldVersion.newInstance();
    }
}
