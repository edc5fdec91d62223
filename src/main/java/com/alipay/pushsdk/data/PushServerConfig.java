/*
 * Plain mutable holder for a push server address; every field starts as null or 0.
 */
package com.alipay.pushsdk.data;

/**
 * 推送服务器地址：主机、端口、协议版本。
 */
public class PushServerConfig {
    public String host;
    public int port;
    public int version;
}
