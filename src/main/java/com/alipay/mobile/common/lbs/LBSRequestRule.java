/*
 * Builds request-rule integers from the single cache-then-request code.
 */
package com.alipay.mobile.common.lbs;

/**
 * 请求规则：低4位为定位来源，高4位为逆地理来源；1 = 只取缓存，2 = 先缓存再请求（SDK / RPC）。
 */
public class LBSRequestRule {
    private static final int CACHE_AND_RPC = 0x2;

    public static int onlyLocationWithCacheAndRpc() {
        return CACHE_AND_RPC;
    }

    public static int locationRpcAndReGeoRpc() {
        // 0x2 << 4 is 0x20, and OR with 0x2 gives 0x22, so the same code sits in both nibbles.
        return (CACHE_AND_RPC << 4) | CACHE_AND_RPC;
    }
}
