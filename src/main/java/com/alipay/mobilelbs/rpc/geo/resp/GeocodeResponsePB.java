/*
 * Wraps a geocoding reply as a Wire protobuf message: a status code, an info string, a count and a
 * repeated list of GeocodePB results. Values arrive by tag through fillTagValue or by copying
 * another reply. equals and hashCode read the same four fields, and hashCode caches its result in
 * the inherited field.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GeocodeResponsePB extends Message {
    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
    public static final List<GeocodePB> DEFAULT_GEOCODES = Collections.emptyList();
    public static final String DEFAULT_INFO = "";
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    public static final int TAG_COUNT = 3;
    public static final int TAG_GEOCODES = 4;
    public static final int TAG_INFO = 2;
    public static final int TAG_STATUS = 1;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public Integer count;
    @ProtoField(label = Label.REPEATED, tag = 4)
    public List<GeocodePB> geocodes;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String info;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public Integer status;

    /**
     * Copies status, info and count by reference and passes the geocodes list through copyOf; a
     * null argument leaves all four fields null.
     */
    public GeocodeResponsePB(GeocodeResponsePB geocodeResponsePB) {
        super(geocodeResponsePB);
        if (geocodeResponsePB != null) {
            this.status = geocodeResponsePB.status;
            this.info = geocodeResponsePB.info;
            this.count = geocodeResponsePB.count;
            this.geocodes = copyOf(geocodeResponsePB.geocodes);
        }
    }

    public GeocodeResponsePB() {
    }

    /**
     * Tags 1 to 4 select the field, any other tag changes nothing, and this is returned for
     * chaining. The geocodes list goes through immutableCopyOf rather than being stored as given.
     */
    public final GeocodeResponsePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.status = (Integer) value;
                break;
            case 2:
                this.info = (String) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                this.geocodes = immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GeocodeResponsePB)) {
            return false;
        }
        GeocodeResponsePB geocodeResponsePB = (GeocodeResponsePB) obj;
        // Compares status, info, count and then the geocodes list, stopping at the first
        // difference.
        if (equals(this.status, geocodeResponsePB.status) && equals(this.info, geocodeResponsePB.info) && equals(this.count, geocodeResponsePB.count) && equals(this.geocodes, geocodeResponsePB.geocodes)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // A null list contributes 1 rather than 0, so a reply with every field null hashes to
            // ((0 times 37 plus 0) times 37 plus 0) times 37 plus 1 = 1, which the cache, treating
            // 0 as empty, can hold.
            hashCode = this.geocodes != null ? this.geocodes.hashCode() : 1;
            hashCode = ((((((this.status != null ? this.status.hashCode() : 0) * 37) + (this.info != null ? this.info.hashCode() : 0)) * 37) + (this.count != null ? this.count.hashCode() : 0)) * 37) + hashCode;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
