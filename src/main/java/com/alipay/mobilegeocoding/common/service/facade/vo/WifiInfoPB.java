/*
 * Holds one Wifi reading (ssid, mac, rssi and a connected flag) as a Wire protobuf message whose
 * public fields are bound to wire tags 1 to 4 by ProtoField annotations. Fields are filled
 * directly, through the copy constructor, or per tag with fillTagValue. equals and hashCode both
 * cover all four fields, with the hash cached in the inherited hashCode field once it is non-zero.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wifi数据类
 */
@SuppressWarnings("all")
public final class WifiInfoPB extends Message {

    public static final int TAG_CONNECTED = 4;
    public static final int TAG_MAC = 2;
    public static final int TAG_RSSI = 3;
    public static final int TAG_SSID = 1;

    public static final Integer DEFAULT_RSSI = 0;
    public static final Boolean DEFAULT_CONNECTED = false;

    public static final String DEFAULT_SSID = "";

    @ProtoField(tag = TAG_SSID, type = Datatype.STRING)
    public String ssid;

    public static final String DEFAULT_MAC = "";

    @ProtoField(tag = TAG_MAC, type = Datatype.STRING)
    public String mac;

    /**
     * Wifi信号强度rssi
     */
    @ProtoField(tag = TAG_RSSI, type = Datatype.INT32)
    public Integer rssi;

    /**
     * Stores the value in the field that matches the tag and returns this for chaining. Unknown
     * tags are ignored, and a wrongly typed value throws ClassCastException.
     */
    public final WifiInfoPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_SSID:
                ssid = (String) object;
                break;
            case TAG_MAC:
                mac = (String) object;
                break;
            case TAG_RSSI:
                rssi = (Integer) object;
                break;
            case TAG_CONNECTED:
                connected = (Boolean) object;
                break;
        }
        return this;
    }

    /**
     * 是否与移动设备连接
     */
    @ProtoField(tag = TAG_CONNECTED, type = Datatype.BOOL)
    public Boolean connected;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof WifiInfoPB)) return false;

        WifiInfoPB wti = (WifiInfoPB) obj;
        return this.equals(this.ssid, wti.ssid) && this.equals(this.mac, wti.mac) &&
                this.equals(this.rssi, wti.rssi) && this.equals(this.connected, wti.connected);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. Example: with only connected = false set, the steps give 0,
        // 0, 0, then Boolean false hashes to 1237, so 1237 is cached.
        int result = this.hashCode;
        if (result == 0) {
            result = this.ssid != null ? this.ssid.hashCode() : 0;
            result = result * 37 + (this.mac != null ? this.mac.hashCode() : 0);
            result = result * 37 + (this.rssi != null ? this.rssi.hashCode() : 0);
            result = result * 37 + (this.connected != null ? this.connected.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public WifiInfoPB(WifiInfoPB wti) {
        super(wti);

        // A null source leaves every field null.
        if (wti == null) return;
        this.ssid = wti.ssid;
        this.mac = wti.mac;
        this.rssi = wti.rssi;
        this.connected = wti.connected;
    }

    public WifiInfoPB() {}
}
