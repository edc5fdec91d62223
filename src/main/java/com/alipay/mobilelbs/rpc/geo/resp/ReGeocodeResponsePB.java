/*
 * Holds a response message built on the Wire protobuf Message class: an integer status and count,
 * an info string, a nested ReGeocodePB, three repeated lists of POIPB, RoadPB and RoadInterPB
 * entries, and a formatted address string. Decoding fills it one field at a time through
 * fillTagValue, keyed by the TAG_ numbers that the @ProtoField annotations also use. The equals
 * and hashCode methods cover the same eight fields. The hash is cached in the inherited hashCode
 * field, and the copy constructor duplicates another instance's fields.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReGeocodeResponsePB extends Message {

    /**
     * Neither constructor nor fillTagValue assigns these DEFAULT_ values, so a field that is never
     * filled reads null rather than its default.
     */
    public static final String DEFAULT_FORMATADDRESS = "";
    public static final String DEFAULT_INFO = "";
    public static final Integer DEFAULT_COUNT;
    public static final Integer DEFAULT_STATUS;
    public static final List<POIPB> DEFAULT_POIS;
    public static final List<RoadInterPB> DEFAULT_ROADINTERS;
    public static final List<RoadPB> DEFAULT_ROADS;
    /**
     * The annotations and the fillTagValue switch both refer to these constants, so editing one
     * number moves both at once and changes the field number on the wire.
     */
    public static final int TAG_COUNT = 3;
    public static final int TAG_FORMATADDRESS = 8;
    public static final int TAG_INFO = 2;
    public static final int TAG_POIS = 5;
    public static final int TAG_REGEOCODE = 4;
    public static final int TAG_ROADINTERS = 7;
    public static final int TAG_ROADS = 6;
    public static final int TAG_STATUS = 1;

    @ProtoField(tag = TAG_FORMATADDRESS, type = Datatype.STRING)
    public String formatAddress;

    @ProtoField(tag = TAG_COUNT, type = Datatype.INT32)
    public Integer count;

    @ProtoField(tag = TAG_INFO, type = Datatype.STRING)
    public String info;

    @ProtoField(label = Label.REPEATED, tag = TAG_POIS)
    public List<POIPB> pois;

    @ProtoField(tag = TAG_REGEOCODE)
    public ReGeocodePB regeocode;

    @ProtoField(label = Label.REPEATED, tag = TAG_ROADINTERS)
    public List<RoadInterPB> roadInters;

    @ProtoField(label = Label.REPEATED, tag = TAG_ROADS)
    public List<RoadPB> roads;

    @ProtoField(tag = TAG_STATUS, type = Datatype.INT32)
    public Integer status;

    public ReGeocodeResponsePB() {
    }

    public ReGeocodeResponsePB(ReGeocodeResponsePB other) {
        super(other);
        if (other != null) {
            this.status = other.status;
            this.info = other.info;
            this.count = other.count;
            // The nested message is assigned by reference, so the copy and other share one
            // ReGeocodePB object, while the three lists go through copyOf. A null other leaves
            // every field null.
            this.regeocode = other.regeocode;
            this.pois = copyOf(other.pois);
            this.roads = copyOf(other.roads);
            this.roadInters = copyOf(other.roadInters);
            this.formatAddress = other.formatAddress;
        }
    }

    /**
     * Stores obj in the field whose tag is i and returns this so calls can chain. A tag outside 1
     * to 8 matches no case and is ignored, and an obj of the wrong type throws ClassCastException
     * at its cast.
     */
    public final ReGeocodeResponsePB fillTagValue(int i, Object obj) {
        switch (i) {
            case TAG_STATUS /*1*/:
                this.status = (Integer) obj;
                break;
            case TAG_INFO /*2*/:
                this.info = (String) obj;
                break;
            case TAG_COUNT /*3*/:
                this.count = (Integer) obj;
                break;
            case TAG_REGEOCODE /*4*/:
                this.regeocode = (ReGeocodePB) obj;
                break;
            case TAG_POIS /*5*/:
                // Only the repeated fields pass through immutableCopyOf; the scalar cases keep the
                // object they are given.
                this.pois = immutableCopyOf((List) obj);
                break;
            case TAG_ROADS /*6*/:
                this.roads = immutableCopyOf((List) obj);
                break;
            case TAG_ROADINTERS /*7*/:
                this.roadInters = immutableCopyOf((List) obj);
                break;
            case TAG_FORMATADDRESS /*8*/:
                this.formatAddress = (String) obj;
                break;
        }
        return this;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReGeocodeResponsePB)) {
            return false;
        }
        ReGeocodeResponsePB reGeocodeResponsePB = (ReGeocodeResponsePB) o;
        // Uses the inherited two-argument equals helper for every field, so null fields are
        // compared through that helper rather than dereferenced here.
        if (equals(this.status, reGeocodeResponsePB.status) && equals(this.info, reGeocodeResponsePB.info) && equals(this.count, reGeocodeResponsePB.count) && equals(this.regeocode, reGeocodeResponsePB.regeocode) && equals(this.pois, reGeocodeResponsePB.pois) && equals(this.roads, reGeocodeResponsePB.roads) && equals(this.roadInters, reGeocodeResponsePB.roadInters) && equals(this.formatAddress, reGeocodeResponsePB.formatAddress)) {
            return true;
        }
        return false;
    }

    /**
     * Folds fields in the order status, info, count, regeocode, pois, roads, roadInters,
     * formatAddress as h = (h + field) * 37, with the last field added unmultiplied. A stored 0
     * means "not computed", so a result of exactly 0 is recomputed on every call.
     */
    public final int hashCode() {
        // Starting i at 1 makes a null roadInters contribute 1, the same fallback the other two
        // lists use.
        int i = 1;
        int i2 = this.hashCode;
        if (i2 == 0) {
            int hashCode;
            int hashCode2;
            int i3 = 0;
            int i4 = ((this.status != null ? this.status.hashCode() : 0) * 37) + (this.info != null ? this.info.hashCode() : 0);
            i4 = ((this.count != null ? this.count.hashCode() : 0) + (i4 * 37)) * 37;
            if (this.regeocode != null) {
                hashCode = this.regeocode.hashCode();
            } else {
                hashCode = 0;
            }
            i4 = (hashCode + i4) * 37;
            // Null lists add 1 but null scalars add 0, and an empty List also hashes to 1. Worked
            // example with every field null: the first four terms give 0, pois gives (1+0)*37 =
            // 37, roads gives (1+37)*37 = 1406, roadInters gives (1+1406)*37 = 52059, and
            // formatAddress adds 0, for 52059.
            if (this.pois != null) {
                hashCode2 = this.pois.hashCode();
            } else {
                hashCode2 = 1;
            }
            i4 = (hashCode2 + i4) * 37;
            if (this.roads != null) {
                hashCode2 = this.roads.hashCode();
            } else {
                hashCode2 = 1;
            }
            i4 = (hashCode2 + i4) * 37;
            if (this.roadInters != null) {
                i = this.roadInters.hashCode();
            }
            i = (i + i4) * 37;
            if (this.formatAddress != null) {
                i3 = this.formatAddress.hashCode();
            }
            i2 = i + i3;
            // The value is written only after it is fully computed, so later calls return it
            // without touching the fields. Changing a field after the first hashCode call leaves
            // the old value cached.
            this.hashCode = i2;
        }
        return i2;
    }

    static {
        DEFAULT_STATUS = Integer.valueOf(0);
        DEFAULT_COUNT = Integer.valueOf(0);
        // Collections.emptyList returns an immutable empty list, so these defaults cannot be added
        // to.
        DEFAULT_POIS = Collections.emptyList();
        DEFAULT_ROADS = Collections.emptyList();
        DEFAULT_ROADINTERS = Collections.emptyList();
    }
}
