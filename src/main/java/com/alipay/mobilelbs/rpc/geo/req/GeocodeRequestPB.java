/*
 * Wraps one address keyword for a forward geocoding request as a single-field Wire protobuf
 * message under tag 1. The address is set directly, copied from another request or set through
 * fillTagValue, and equality and the cached hash depend on it alone.
 */
package com.alipay.mobilelbs.rpc.geo.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 地理编码请求
 *
 */
public final class GeocodeRequestPB extends Message {

    public static final String DEFAULT_ADDRESS = "";

    public static final int TAG_ADDRESS = 1;

    /**
     * 地址关键字，UTF-8编码
     */
    @ProtoField(tag = 1, type = STRING)
    public String address;

    public GeocodeRequestPB() {
    }

    public GeocodeRequestPB(GeocodeRequestPB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.address = other.address;
    }

    /**
     * Any tag other than TAG_ADDRESS is ignored and leaves the message as it was.
     */
    public final GeocodeRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_ADDRESS:
                this.address = (String)value;
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GeocodeRequestPB)) {
            return false;
        }
        GeocodeRequestPB other = (GeocodeRequestPB)obj;
        return equals(address, other.address);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null address yields 0, which is never cached, so the check above runs again on
            // each call.
            result = (address != null ? address.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
