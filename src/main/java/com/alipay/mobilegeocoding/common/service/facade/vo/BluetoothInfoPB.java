/*
 * Holds one Bluetooth device reading (ssid, mac, rssi and a connected flag) as a Wire protobuf
 * message whose public fields are bound to wire tags 1 to 4 by ProtoField annotations. Fields are
 * set directly, copied by the copy constructor, or set one at a time through fillTagValue keyed by
 * the TAG constants. equals and hashCode both cover all four fields, and the hash is cached in the
 * inherited hashCode field, so set fields before the first hashCode call.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 蓝牙数据类
 */
@SuppressWarnings("all")
public final class BluetoothInfoPB extends Message {

    public static final int TAG_CONNECTED = 4;
    public static final int TAG_MAC = 2;
    public static final int TAG_RSSI = 3;
    public static final int TAG_SSID = 1;

    public static final Integer DEFAULT_RSSI = 0;
    public static final Boolean DEFAULT_CONNECTED = false;

    public static final String DEFAULT_SSID = "";

    @ProtoField(tag = TAG_SSID, type = Datatype.STRING)
    public String ssid;

    /**
     * 蓝牙设备MAC地址
     */

    public static final String DEFAULT_MAC = "";

    @ProtoField(tag = TAG_MAC, type = Datatype.STRING)
    public String mac;

    /**
     * 蓝牙信号强度rssi
     */
    @ProtoField(tag = TAG_RSSI, type = Datatype.INT32)
    public Integer rssi;

    /**
     * Writes the value into the field whose tag matches and returns this so calls can be chained.
     * An unknown tag changes nothing, and a value of the wrong type throws ClassCastException.
     */
    public final BluetoothInfoPB fillTagValue(int tag, Object object) {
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
        if (!(obj instanceof BluetoothInfoPB)) return false;

        BluetoothInfoPB bti = (BluetoothInfoPB) obj;
        return this.equals(this.ssid, bti.ssid) && this.equals(this.mac, bti.mac) &&
                this.equals(this.rssi, bti.rssi) && this.equals(this.connected, bti.connected);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so an all-null message is rehashed on every call. Example:
        // with only rssi = 5 set, the steps give 0, 0, 5, then 5*37 = 185.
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

    public BluetoothInfoPB(BluetoothInfoPB b) {
        super(b);

        // A null source leaves all four fields null; otherwise the references are copied, sharing
        // the immutable String, Integer and Boolean values.
        if (b == null) return;
        this.ssid = b.ssid;
        this.mac = b.mac;
        this.rssi = b.rssi;
        this.connected = b.connected;
    }

    public BluetoothInfoPB() {}
}
