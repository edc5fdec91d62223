/*
 * Holds a Wire protobuf message with an id, a name, a direction string, a distance, and a latitude
 * and longitude. Decoding fills it one field at a time through fillTagValue, keyed by the TAG_
 * numbers also used in the @ProtoField annotations. The equals and hashCode methods cover the same
 * six fields, with the hash cached in the inherited hashCode field.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadPB extends Message {

    public static final String DEFAULT_DIRECTION = "";
    public static final Double DEFAULT_DISTANCE;
    public static final String DEFAULT_ID = "";
    public static final Double DEFAULT_LATITUDE;
    public static final Double DEFAULT_LONGITUDE;
    public static final String DEFAULT_NAME = "";
    /**
     * The field declarations follow neither tag order nor the switch order; only these numbers
     * identify fields on the wire.
     */
    public static final int TAG_DIRECTION = 3;
    public static final int TAG_DISTANCE = 4;
    public static final int TAG_ID = 1;
    public static final int TAG_LATITUDE = 5;
    public static final int TAG_LONGITUDE = 6;
    public static final int TAG_NAME = 2;

    @ProtoField(tag = TAG_ID, type = Datatype.STRING)
    public String id;

    @ProtoField(tag = TAG_DIRECTION, type = Datatype.STRING)
    public String direction;

    @ProtoField(tag = TAG_LATITUDE, type = Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = TAG_LONGITUDE, type = Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = TAG_DISTANCE, type = Datatype.DOUBLE)
    public Double distance;

    @ProtoField(tag = TAG_NAME, type = Datatype.STRING)
    public String name;

    public RoadPB() {
    }

    /**
     * All six fields are immutable Strings or boxed Doubles, so copying references yields an
     * independent-looking copy. A null other leaves them null.
     */
    public RoadPB(RoadPB other) {
        super(other);
        if (other != null) {
            this.id = other.id;
            this.name = other.name;
            this.direction = other.direction;
            this.distance = other.distance;
            this.latitude = other.latitude;
            this.longitude = other.longitude;
        }
    }

    /**
     * Sets the field for tag i and returns this. Tags outside 1 to 6 are ignored, and an obj of
     * the wrong type throws ClassCastException at the cast.
     */
    public final RoadPB fillTagValue(int i, Object obj) {
        switch (i) {
            case TAG_ID /*1*/:
                this.id = (String) obj;
                break;
            case TAG_NAME /*2*/:
                this.name = (String) obj;
                break;
            case TAG_DIRECTION /*3*/:
                this.direction = (String) obj;
                break;
            case TAG_DISTANCE /*4*/:
                this.distance = (Double) obj;
                break;
            case TAG_LATITUDE /*5*/:
                this.latitude = (Double) obj;
                break;
            case TAG_LONGITUDE /*6*/:
                this.longitude = (Double) obj;
                break;
        }
        return this;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RoadPB)) {
            return false;
        }
        RoadPB roadPB = (RoadPB) o;
        if (equals(this.id, roadPB.id) && equals(this.name, roadPB.name) && equals(this.direction, roadPB.direction) && equals(this.distance, roadPB.distance) && equals(this.latitude, roadPB.latitude) && equals(this.longitude, roadPB.longitude)) {
            return true;
        }
        return false;
    }

    /**
     * Folds id, name, direction, distance, latitude and longitude as h = (h + field) * 37, with
     * longitude added last and unmultiplied, and nulls counting as 0. A computed 0 is
     * indistinguishable from "not cached" and is recomputed each call.
     */
    public final int hashCode() {
        int i2 = this.hashCode;
        if (i2 == 0) {
            int i3;
            int i4;
            int hashCode;
            int i5;
            int i6;
            if (this.id != null) {
                i3 = this.id.hashCode();
            } else {
                i3 = 0;
            }
            i2 = i3 * 37;
            // Worked example with only name set to "a" (hash 97): 97*37 = 3589, then 132793,
            // 4913341 and 181793617, and finally 181793617*37 = 6726363829, which wraps in int
            // arithmetic to -1863570763.
            if (this.name != null) {
                i4 = this.name.hashCode();
            } else {
                i4 = 0;
            }
            i4 = (i4 + i2) * 37;
            if (this.direction != null) {
                hashCode = this.direction.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = (hashCode + i4) * 37;
            if (this.distance != null) {
                i5 = this.distance.hashCode();
            } else {
                i5 = 0;
            }
            i5 = (i5 + hashCode) * 37;
            if (this.latitude != null) {
                i6 = this.latitude.hashCode();
            } else {
                i6 = 0;
            }
            i2 = ((i6 + i5) * 37) + (this.longitude != null ? this.longitude.hashCode() : 0);
            this.hashCode = i2;
        }
        return i2;
    }

    static {
        // These 0.0 defaults hash to 0, the same as a null field.
        DEFAULT_DISTANCE = Double.valueOf(0.0d);
        DEFAULT_LATITUDE = Double.valueOf(0.0d);
        DEFAULT_LONGITUDE = Double.valueOf(0.0d);
    }
}
