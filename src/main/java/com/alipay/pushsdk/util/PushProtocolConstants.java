/*
 * Defines the push protocol version; being a constant, it is inlined into its users at compile
 * time.
 */
package com.alipay.pushsdk.util;

/**
 * 推送协议版本，包头校验与服务器配置共用。
 */
public final class PushProtocolConstants {
    public static final int protocolVersion = 1;
}
