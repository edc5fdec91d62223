/*
 * Holds one CDMA cell reading as a Wire protobuf message, with four integer fields (bsid, nid,
 * sid, rssi) and a connected flag bound to wire tags 1 to 5 by ProtoField annotations. Values
 * arrive by direct assignment, through the copy constructor, or one tag at a time through
 * fillTagValue. equals and hashCode both cover all five fields, and the hash is cached in the
 * inherited hashCode field after its first non-zero result, so later field changes do not reach
 * it.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("all")
public final class CDMAInfoPB extends Message {

    public static final int TAG_BSID = 1;
    public static final int TAG_CONNECTED = 5;
    public static final int TAG_NID = 2;
    public static final int TAG_RSSI = 4;
    public static final int TAG_SID = 3;

    /**
     * Each of the following DEFAULT integers aliases the one before it, so all four refer to the
     * same Integer 0.
     */
    public static final Integer DEFAULT_BSID = 0;
    public static final Integer DEFAULT_NID = DEFAULT_BSID;
    public static final Integer DEFAULT_SID = DEFAULT_NID;
    public static final Integer DEFAULT_RSSI = DEFAULT_SID;
    public static final Boolean DEFAULT_CONNECTED = false;

    @ProtoField(tag = TAG_BSID, type = Datatype.INT32)
    public Integer bsid;

    @ProtoField(tag = TAG_NID, type = Datatype.INT32)
    public Integer nid;

    @ProtoField(tag = TAG_SID, type = Datatype.INT32)
    public Integer sid;

    @ProtoField(tag = TAG_RSSI, type = Datatype.INT32)
    public Integer rssi;

    /**
     * Unknown tags fall through the switch and change nothing. TAG_CONNECTED needs a Boolean and
     * the others need an Integer, or the cast throws. Returns this for chaining.
     */
    public final CDMAInfoPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_BSID:
                bsid = (Integer) object;
                break;
            case TAG_NID:
                nid = (Integer) object;
                break;
            case TAG_SID:
                sid = (Integer) object;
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

    @ProtoField(tag = TAG_CONNECTED, type = Datatype.BOOL)
    public Boolean connected;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CDMAInfoPB)) return false;

        CDMAInfoPB cii = (CDMAInfoPB) obj;
        return this.equals(this.bsid, cii.bsid) && this.equals(this.nid, cii.nid) &&
                this.equals(this.sid, cii.sid) && this.equals(this.rssi, cii.rssi) &&
                this.equals(this.connected, cii.connected);
    }

    @Override
    public int hashCode() {
        // Zero marks an uncached hash. Example with bsid 1, nid 2 and the rest null: 1, 1*37+2 =
        // 39, 39*37 = 1443, 1443*37 = 53391, 53391*37 = 1975467.
        int result = this.hashCode;
        if (result == 0) {
            result = this.bsid != null ? this.bsid.hashCode() : 0;
            result = result * 37 + (this.nid != null ? this.nid.hashCode() : 0);
            result = result * 37 + (this.sid != null ? this.sid.hashCode() : 0);
            result = result * 37 + (this.rssi != null ? this.rssi.hashCode() : 0);
            result = result * 37 + (this.connected != null ? this.connected.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public CDMAInfoPB(CDMAInfoPB cii) {
        super(cii);

        // With a null source every field stays null.
        if (cii == null) return;
        this.bsid = cii.bsid;
        this.nid = cii.nid;
        this.sid = cii.sid;
        this.rssi = cii.rssi;
        this.connected = cii.connected;
    }

    public CDMAInfoPB() {}
}
