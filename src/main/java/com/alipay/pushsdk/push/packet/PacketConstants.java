/*
 * Re-exports the shared protocol version for packet code as a compile-time constant.
 */
package com.alipay.pushsdk.push.packet;

import com.alipay.pushsdk.util.PushProtocolConstants;

/**
 * 推送包常量：包头里的协议版本。
 */
public final class PacketConstants {
    public static final int PROTOCOL_VERSION = PushProtocolConstants.protocolVersion;
}
