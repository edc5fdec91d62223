/*
 * Describes a query for a user's resident location as a Wire protobuf message made of a business
 * code, a user id and a resident-level granularity. Fields are filled by tag through fillTagValue
 * or copied from another request. equals and the cached hashCode cover all three fields in tag
 * order.
 */
package com.alipay.mobilelbs.rpc.resident.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 用户常驻信息请求
 */
public final class ResidentRequestPB extends Message {

    /**
     * The public fields start null and are not set to these defaults here.
     */
    public static final Integer DEFAULT_RESIDENTLEVEL = 0;
    public static final String DEFAULT_BIZCODE = "";
    public static final String DEFAULT_USERID = "";

    /**
     * Declared out of field order; each value must stay equal to its annotation tag and its
     * fillTagValue case.
     */
    public static final int TAG_BIZCODE = 1;
    public static final int TAG_RESIDENTLEVEL = 3;
    public static final int TAG_USERID = 2;

    /**
     * 业务码
     */
    @ProtoField(tag = 1, type = STRING)
    public String bizcode;

    /**
     * 用户ID
     */
    @ProtoField(tag = 2, type = STRING)
    public String userid;

    /**
     * 用户常驻粒度
     */
    @ProtoField(tag = 3, type = INT32)
    public Integer residentLevel;

    public ResidentRequestPB() {
    }

    /**
     * Copies all three fields by reference. A null source yields a request whose fields are all
     * null.
     */
    public ResidentRequestPB(ResidentRequestPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.bizcode = builder.bizcode;
        this.userid = builder.userid;
        this.residentLevel = builder.residentLevel;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResidentRequestPB)) {
            return false;
        }
        ResidentRequestPB other = (ResidentRequestPB) o;
        return equals(this.bizcode, other.bizcode)
                && equals(this.userid, other.userid)
                && equals(this.residentLevel, other.residentLevel);
    }

    /**
     * With only residentLevel set to 2: (0 + 0) * 37 = 0, then (0 + 0) * 37 = 0, then 0 + 2 = 2.
     * An all-null request hashes to 0, which is recomputed on every call.
     */
    public final int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            int result = 0 * 37;
            result = (result + (this.bizcode != null ? this.bizcode.hashCode()
                    : 0)) * 37;
            result = (result + (this.userid != null ? this.userid.hashCode()
                    : 0)) * 37;
            i = (result + (this.residentLevel != null ? this.residentLevel.hashCode()
                    : 0));
            this.hashCode = i;
        }
        return i;
    }

    /**
     * residentLevel takes an Integer and the other two tags take Strings; a mismatched value
     * throws ClassCastException.
     */
    public final ResidentRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.bizcode = (String) value;
                break;
            case 2:
                this.userid = (String) value;
                break;
            case 3:
                this.residentLevel = (Integer) value;
                break;
        }
        return this;
    }
}
