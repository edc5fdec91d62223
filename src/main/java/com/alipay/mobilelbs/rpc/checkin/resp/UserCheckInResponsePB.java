/*
 * Holds the server's reply to a check-in as a Wire protobuf message: a success flag, a description
 * message and a numeric status code under tags 1 to 3. It is filled by assignment, by copying or
 * through fillTagValue, and its equals and cached hashCode cover all three fields.
 */
package com.alipay.mobilelbs.rpc.checkin.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 地图签到返回信息
 *
 */
public final class UserCheckInResponsePB extends Message {

    public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
    public static final String DEFAULT_MESSAGE = "";
    public static final Integer DEFAULT_STATUSCODE = Integer.valueOf(0);

    public static final int TAG_SUCCESS = 1;
    public static final int TAG_MESSAGE = 2;
    public static final int TAG_STATUSCODE = 3;

    /**
     * 是否成功
     */
    @ProtoField(tag = 1, type = BOOL)
    public Boolean success;

    /**
     * 返回描述信息
     */
    @ProtoField(tag = 2, type = STRING)
    public String message;

    @ProtoField(tag = 3, type = INT32)
    public Integer statusCode;

    public UserCheckInResponsePB() {
    }

    public UserCheckInResponsePB(UserCheckInResponsePB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.success = other.success;
        this.message = other.message;
        this.statusCode = other.statusCode;
    }

    /**
     * Unknown tags are ignored. Each value must already be the field's boxed type, or the cast
     * throws ClassCastException.
     */
    public final UserCheckInResponsePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_SUCCESS:
                this.success = (Boolean)value;
                break;
            case TAG_MESSAGE:
                this.message = (String)value;
                break;
            case TAG_STATUSCODE:
                this.statusCode = (Integer)value;
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserCheckInResponsePB)) {
            return false;
        }
        UserCheckInResponsePB other = (UserCheckInResponsePB)obj;
        // Compares the fields in declaration order and returns false at the first mismatch.
        return equals(success, other.success) && equals(message, other.message)
                && equals(statusCode, other.statusCode);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null field adds the same amount as one whose hash is 0, such as statusCode 0, so
            // only equals tells them apart. Example: success true with the other two fields unset
            // gives 1231*37*37 = 1685239.
            result = (( success != null ? success.hashCode() : 0) * 37
                    + (message != null ? message.hashCode() : 0)) * 37
                    + (statusCode != null ? statusCode.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
