/*
 * Holds one GSM cell reading as a Wire protobuf message, with five integer fields (mcc, mnc, lac,
 * cid, rssi) and a connected flag bound to wire tags 1 to 6 by ProtoField annotations. Values are
 * assigned directly, copied by the copy constructor, or set per tag through fillTagValue. equals
 * compares all six fields pairwise, and hashCode folds the same six fields in that order. The hash
 * is stored in the inherited hashCode field once it is non-zero, so the fields should be complete
 * before the message is hashed or placed in a hash-based collection.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("all")
public final class GSMInfoPB extends Message {

    public static final int TAG_CID = 4;
    public static final int TAG_CONNECTED = 6;
    public static final int TAG_LAC = 3;
    public static final int TAG_MCC = 1;
    public static final int TAG_MNC = 2;
    public static final int TAG_RSSI = 5;

    /**
     * Each of the following DEFAULT integers reuses the previous constant, so all five are the
     * same Integer 0.
     */
    public static final Integer DEFAULT_MCC = 0;
    public static final Integer DEFAULT_MNC = DEFAULT_MCC;
    public static final Integer DEFAULT_LAC = DEFAULT_MNC;
    public static final Integer DEFAULT_CID = DEFAULT_LAC;
    public static final Integer DEFAULT_RSSI = DEFAULT_CID;
    public static final Boolean DEFAULT_CONNECTED = false;

    @ProtoField(tag = TAG_MCC, type = Datatype.INT32)
    public Integer mcc;

    @ProtoField(tag = TAG_MNC, type = Datatype.INT32)
    public Integer mnc;

    @ProtoField(tag = TAG_LAC, type = Datatype.INT32)
    public Integer lac;

    @ProtoField(tag = TAG_CID, type = Datatype.INT32)
    public Integer cid;

    @ProtoField(tag = TAG_RSSI, type = Datatype.INT32)
    public Integer rssi;

    /**
     * The switch picks the field by tag. A tag outside 1 to 6 is ignored, and a value of the wrong
     * boxed type throws ClassCastException. The method returns this so several calls can be
     * chained.
     */
    public final GSMInfoPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_MCC:
                this.mcc = (Integer) object;
                break;
            case TAG_MNC:
                this.mnc = (Integer) object;
                break;
            case TAG_LAC:
                this.lac = (Integer) object;
                break;
            case TAG_CID:
                this.cid = (Integer) object;
                break;
            case TAG_RSSI:
                this.rssi = (Integer) object;
                break;
            case TAG_CONNECTED:
                this.connected = (Boolean) object;
                break;
        }
        return this;
    }

    @ProtoField(tag = TAG_CONNECTED, type = Datatype.BOOL)
    public Boolean connected;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GSMInfoPB)) return false;

        GSMInfoPB gii = (GSMInfoPB) obj;
        return this.equals(this.mcc, gii.mcc) && this.equals(this.mnc, gii.mnc) &&
                this.equals(this.lac, gii.lac) && this.equals(this.cid, gii.cid) &&
                this.equals(this.rssi, gii.rssi) && this.equals(this.connected, gii.connected);
    }

    @Override
    public int hashCode() {
        // A stored zero means not yet computed. Example with mcc 1 and mnc 1: 1, 38, 1406, 52022,
        // 1924814, 71218118. Larger values wrap around in int arithmetic.
        int result = this.hashCode;
        if (result == 0) {
            result = this.mcc != null ? this.mcc.hashCode() : 0;
            result = result * 37 + (this.mnc != null ? this.mnc.hashCode() : 0);
            result = result * 37 + (this.lac != null ? this.lac.hashCode() : 0);
            result = result * 37 + (this.cid != null ? this.cid.hashCode() : 0);
            result = result * 37 + (this.rssi != null ? this.rssi.hashCode() : 0);
            result = result * 37 + (this.connected != null ? this.connected.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public GSMInfoPB(GSMInfoPB gii) {
        super(gii);

        // With a null source the fields keep their null values; otherwise the references are
        // copied.
        if (gii == null) return;
        this.mcc = gii.mcc;
        this.mnc = gii.mnc;
        this.lac = gii.lac;
        this.cid = gii.cid;
        this.rssi = gii.rssi;
        this.connected = gii.connected;
    }

    public GSMInfoPB() {}
}
