/*
 * Carries the outcome of a resident-location reply as a numeric code and a text memo in a
 * two-field Wire protobuf message. It has a reference-copying constructor, tag-based filling for
 * decoding, and equals and a cached hashCode over both fields.
 */
package com.alipay.mobilelbs.rpc.resident;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 用户常驻信息返回状态
 */
public final class ResidentStatusPB extends Message {

    /**
     * These defaults are not assigned here, so unset fields stay null rather than 0 or empty.
     */
    public static final Integer DEFAULT_CODE = 0;
    public static final String DEFAULT_MEMO = "";

    public static final int TAG_CODE = 1;
    public static final int TAG_MEMO = 2;

    /**
     * 响应码
     */
    @ProtoField(tag = 1, type = INT32)
    public Integer code;

    /**
     * 描述信息
     */
    @ProtoField(tag = 2, type = STRING)
    public String memo;

    public ResidentStatusPB() {
    }

    public ResidentStatusPB(ResidentStatusPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.code = builder.code;
        this.memo = builder.memo;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResidentStatusPB)) {
            return false;
        }
        ResidentStatusPB other = (ResidentStatusPB) o;
        return equals(this.code, other.code)
                && equals(this.memo, other.memo);
    }

    /**
     * With code 1 and memo null the hash is (0 + 1) * 37 + 0 = 37. A result of 0 is never kept as
     * cached and is recomputed on each call.
     */
    public final int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            int result = 0 * 37;
            result = (result + (this.code != null ? this.code.hashCode()
                    : 0)) * 37;
            i = (result + (this.memo != null ? this.memo.hashCode()
                    : 0));
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Tag 1 needs an Integer and tag 2 a String, otherwise a ClassCastException is thrown. Other
     * tags change nothing.
     */
    public final ResidentStatusPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.memo = (String) value;
                break;
        }
        return this;
    }
}
