/*
 * Carries a user check-in request as a Wire protobuf message: the caller's appKey, several device
 * identifiers, a force flag and a nested LocationPB, tagged 1 to 8. Callers fill it by assignment,
 * by copying another request, or tag by tag through fillTagValue. equals compares all eight fields
 * in order, and hashCode folds them into one int that is cached in the inherited hashCode field.
 */
package com.alipay.mobilelbs.rpc.checkin.req;

import com.alipay.mobilelbs.common.service.facade.vo.LocationPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 用户签到
 *
 */
public final class UserCheckInRequestPB extends Message {

    public static final String DEFAULT_APPKEY = "";
    public static final String DEFAULT_UTDID = "";
    public static final String DEFAULT_MSPTID = "";
    public static final String DEFAULT_APDID = "";
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_IMSI = "";
    public static final Boolean DEFAULT_FORCE = Boolean.valueOf(false);

    /**
     * Each TAG_ value equals the ProtoField tag of the field it names, and fillTagValue switches
     * on these values, so renumbering a field means changing both.
     */
    public static final int TAG_APPKEY = 1;
    public static final int TAG_UTDID = 2;
    public static final int TAG_MSPTID = 3;
    public static final int TAG_APDID = 4;
    public static final int TAG_IMEI = 5;
    public static final int TAG_IMSI = 6;
    public static final int TAG_FORCE = 7;
    public static final int TAG_LOCATION = 8;

    /**
     * 调用方应用appKey
     */
    @ProtoField(tag = 1, type = STRING)
    public String appKey;

    /**
     * 设备标示
     */
    @ProtoField(tag = 2, type = STRING)
    public String utdid;

    @ProtoField(tag = 3, type = STRING)
    public String mspTid;

    @ProtoField(tag = 4, type = STRING)
    public String apdid;

    /**
     * 设备号imei
     */
    @ProtoField(tag = 5, type = STRING)
    public String imei;

    /**
     * 设备SIM卡imsi
     */
    @ProtoField(tag = 6, type = STRING)
    public String imsi;

    /**
     * 是否强制刷新
     */
    @ProtoField(tag = 7, type = BOOL)
    public Boolean force;

    /**
     * Location信息
     */
    @ProtoField(tag = 8)
    public LocationPB location;

    public UserCheckInRequestPB() {
    }

    /**
     * The copy is shallow: location ends up pointing at the same LocationPB object as in other, so
     * changing that object's fields through one request shows in the other.
     */
    public UserCheckInRequestPB(UserCheckInRequestPB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.appKey = other.appKey;
        this.utdid = other.utdid;
        this.mspTid = other.mspTid;
        this.apdid = other.apdid;
        this.imei = other.imei;
        this.imsi = other.imsi;
        this.force = other.force;
        this.location = other.location;
    }

    /**
     * Tags outside 1 to 8 are ignored and the message is returned unchanged. A value of the wrong
     * Java type throws ClassCastException, and a null value clears the field.
     */
    public final UserCheckInRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_APPKEY:
                this.appKey = (String)value;
                break;
            case TAG_UTDID:
                this.utdid = (String)value;
                break;
            case TAG_MSPTID:
                this.mspTid = (String)value;
                break;
            case TAG_APDID:
                this.apdid = (String)value;
                break;
            case TAG_IMEI:
                this.imei = (String)value;
                break;
            case TAG_IMSI:
                this.imsi = (String)value;
                break;
            case TAG_FORCE:
                this.force = (Boolean)value;
                break;
            case TAG_LOCATION:
                this.location = (LocationPB)value;
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserCheckInRequestPB)) {
            return false;
        }
        UserCheckInRequestPB other = (UserCheckInRequestPB)obj;
        // Stops at the first field that differs; location is compared with LocationPB's own
        // equals.
        return equals(appKey, other.appKey) && equals(utdid, other.utdid)
                && equals(mspTid, other.mspTid) && equals(apdid, other.apdid)
                && equals(imei, other.imei) && equals(imsi, other.imsi)
                && equals(force, other.force) && equals(location, other.location);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        // Zero means not yet computed, so a message whose fields all hash to 0 is rehashed on
        // every call.
        if (result == 0) {
            result = (( appKey != null ? appKey.hashCode() : 0) * 37
                    + (utdid != null ? utdid.hashCode() : 0)) * 37
                    + (mspTid != null ? mspTid.hashCode() : 0);
            // Each step multiplies by 37 and adds the next field's hash, wrapping silently on int
            // overflow. Example: with only force set to true, the result is 1231 after the force
            // step and 1231*37 = 45547 after the location step.
            result = result * 37 + (apdid != null ? apdid.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (imsi != null ? imsi.hashCode() : 0);
            result = result * 37 + (force != null ? force.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
