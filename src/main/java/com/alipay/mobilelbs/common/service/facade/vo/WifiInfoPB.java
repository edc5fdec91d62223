/*
 * Holds one Wi-Fi access point reading (SSID, MAC and signal strength) as a Wire protobuf message
 * whose fields are numbered 1 to 3. Values get in by direct assignment, through the copy
 * constructor, or one field at a time through fillTagValue, which is keyed on the TAG_ constants.
 * equals and hashCode then compare and hash all three fields, and the hash is cached in the
 * hashCode field inherited from Message.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * wifi信息
 *
 */
public final class WifiInfoPB extends Message {

    public static final String DEFAULT_SSID = "";
    public static final String DEFAULT_MAC = "";
    public static final Integer DEFAULT_RSSI = Integer.valueOf(0);

    /**
     * Each tag number matches its field's ProtoField tag, and these are the keys fillTagValue
     * switches on.
     */
    public static final int TAG_SSID = 1;
    public static final int TAG_MAC = 2;
    public static final int TAG_RSSI = 3;

    /**
     * wifi热点SSID，UTF-8编码
     */
    @ProtoField(tag = 1, type = STRING)
    public String ssid;

    /**
     * wifi热点MAC
     */
    @ProtoField(tag = 2, type = STRING)
    public String mac;

    /**
     * wifi信号指示
     */
    @ProtoField(tag = 3, type = INT32)
    public Integer rssi;

    public WifiInfoPB() {
    }

    public WifiInfoPB(WifiInfoPB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.ssid = other.ssid;
        this.mac = other.mac;
        this.rssi = other.rssi;
    }

    /**
     * An unknown tag is ignored, and a value of the wrong Java type throws ClassCastException. The
     * method returns this, so calls can be chained.
     */
    public final WifiInfoPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_SSID:
                this.ssid = (String)value;
                break;
            case TAG_MAC:
                this.mac = (String)value;
                break;
            case TAG_RSSI:
                this.rssi = (Integer)value;
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WifiInfoPB)) {
            return false;
        }
        WifiInfoPB other = (WifiInfoPB)obj;
        return equals(ssid, other.ssid) && equals(mac, other.mac)
                && equals(rssi, other.rssi);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        // Zero marks a hash not yet computed, so a message whose fields are all null hashes to 0
        // and is recomputed on every call. Example: with only ssid set to "a" (hash 97), the
        // result is 97*37*37 = 132793.
        if (result == 0) {
            result = (( ssid != null ? ssid.hashCode() : 0) * 37
                    + (mac != null ? mac.hashCode() : 0)) * 37
                    + (rssi != null ? rssi.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
