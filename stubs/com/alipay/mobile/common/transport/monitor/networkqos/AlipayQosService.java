/*
 * Stand-in for the mPaaS transport SDK's network quality service (it measures the gateway link, which this project
 * cannot reach): the level follows the active connection, 1 when connected and -1 when there is none.
 */
package com.alipay.mobile.common.transport.monitor.networkqos;

import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AlipayQosService {
    private static final AlipayQosService INSTANCE = new AlipayQosService();

    public static AlipayQosService getInstance() {
        return INSTANCE;
    }

    public int getQosLevel() {
        return NetworkUtils.getNetworkType(LauncherApplicationAgent.getInstance().getApplicationContext()) == 0 ? -1 : 1;
    }
}
