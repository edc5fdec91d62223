/*
 * Holds a global, mutable environment switch that starts at 0.
 */
package com.alipay.xmedia.apmutils.env;

/**
 * 运行环境：2 时本地签名，其余走签名服务
 */
public class EnvSwitcher {
    public static int ENV_CASE = 0;
}
