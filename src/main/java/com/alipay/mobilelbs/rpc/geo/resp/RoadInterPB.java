/*
 * Holds a Wire protobuf message with a direction string, a distance, a latitude and longitude as
 * Doubles, and two ID and name string pairs labelled first and second. Decoding sets one field per
 * call through fillTagValue, using the TAG_ numbers shared with the @ProtoField annotations. The
 * equals and hashCode methods cover all eight fields, and the hash is cached in the inherited
 * hashCode field once it is nonzero. The copy constructor takes every field from another instance.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadInterPB extends Message {

    /**
     * Only the three Double defaults are set, in the static block at the end; the string defaults
     * are inline. No constructor or setter applies them, so unset fields stay null.
     */
    public static final String DEFAULT_DIRECTION = "";
    public static final Double DEFAULT_DISTANCE;
    public static final String DEFAULT_FIRSTID = "";
    public static final String DEFAULT_FIRSTNAME = "";
    public static final Double DEFAULT_LATITUDE;
    public static final Double DEFAULT_LONGITUDE;
    public static final String DEFAULT_SECONDID = "";
    public static final String DEFAULT_SECONDNAME = "";
    /**
     * Tag numbers, not field declaration order, decide wire identity. The fillTagValue switch
     * lists the cases in tag order 1 to 8.
     */
    public static final int TAG_DIRECTION = 1;
    public static final int TAG_DISTANCE = 2;
    public static final int TAG_FIRSTID = 5;
    public static final int TAG_FIRSTNAME = 6;
    public static final int TAG_LATITUDE = 3;
    public static final int TAG_LONGITUDE = 4;
    public static final int TAG_SECONDID = 7;
    public static final int TAG_SECONDNAME = 8;

    @ProtoField(tag = TAG_DIRECTION, type = Datatype.STRING)
    public String direction;

    @ProtoField(tag = TAG_DISTANCE, type = Datatype.DOUBLE)
    public Double distance;

    @ProtoField(tag = TAG_FIRSTID, type = Datatype.STRING)
    public String firstId;

    @ProtoField(tag = TAG_FIRSTNAME, type = Datatype.STRING)
    public String firstName;

    @ProtoField(tag = TAG_LATITUDE, type = Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = TAG_LONGITUDE, type = Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = TAG_SECONDID, type = Datatype.STRING)
    public String secondId;

    @ProtoField(tag = TAG_SECONDNAME, type = Datatype.STRING)
    public String secondName;

    public RoadInterPB() {
    }

    /**
     * All eight fields are Strings or boxed Doubles and are copied by reference. A null other
     * leaves every field null after super(other).
     */
    public RoadInterPB(RoadInterPB other) {
        super(other);
        if (other != null) {
            this.direction = other.direction;
            this.distance = other.distance;
            this.latitude = other.latitude;
            this.longitude = other.longitude;
            this.firstId = other.firstId;
            this.firstName = other.firstName;
            this.secondId = other.secondId;
            this.secondName = other.secondName;
        }
    }

    /**
     * Assigns obj to the field for tag i and returns this for chaining. An unknown tag matches no
     * case and changes nothing, and a mismatched obj type throws ClassCastException at the cast.
     */
    public final RoadInterPB fillTagValue(int i, Object obj) {
        switch (i) {
            case TAG_DIRECTION /*1*/:
                this.direction = (String) obj;
                break;
            case TAG_DISTANCE /*2*/:
                this.distance = (Double) obj;
                break;
            case TAG_LATITUDE /*3*/:
                this.latitude = (Double) obj;
                break;
            case TAG_LONGITUDE /*4*/:
                this.longitude = (Double) obj;
                break;
            case TAG_FIRSTID /*5*/:
                this.firstId = (String) obj;
                break;
            case TAG_FIRSTNAME /*6*/:
                this.firstName = (String) obj;
                break;
            case TAG_SECONDID /*7*/:
                this.secondId = (String) obj;
                break;
            case TAG_SECONDNAME /*8*/:
                this.secondName = (String) obj;
                break;
        }
        return this;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RoadInterPB)) {
            return false;
        }
        RoadInterPB roadInterPB = (RoadInterPB) o;
        // Compares the same eight fields that hashCode folds in, so instances that are equal field
        // by field also produce equal hashes.
        if (equals(this.direction, roadInterPB.direction) && equals(this.distance, roadInterPB.distance) && equals(this.latitude, roadInterPB.latitude) && equals(this.longitude, roadInterPB.longitude) && equals(this.firstId, roadInterPB.firstId) && equals(this.firstName, roadInterPB.firstName) && equals(this.secondId, roadInterPB.secondId) && equals(this.secondName, roadInterPB.secondName)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the fields in the order direction, distance, latitude, longitude, firstId,
     * firstName, secondId, secondName as h = (h + field) * 37. The last field is added without the
     * multiply, and each null field counts as 0.
     */
    public final int hashCode() {
        int i2 = this.hashCode;
        if (i2 == 0) {
            int hashCode3;
            int i3;
            int hashCode4;
            int hashCode5;
            if (this.direction != null) {
                hashCode3 = this.direction.hashCode();
            } else {
                hashCode3 = 0;
            }
            i2 = hashCode3 * 37;
            // Double.valueOf(0.0).hashCode() is 0, so a message whose only set fields are 0.0
            // Doubles hashes to 0 just like an all-null one. Because 0 is the "not yet computed"
            // marker, that value is recomputed on every call.
            if (this.distance != null) {
                hashCode3 = this.distance.hashCode();
            } else {
                hashCode3 = 0;
            }
            hashCode3 = (hashCode3 + i2) * 37;
            if (this.latitude != null) {
                i3 = this.latitude.hashCode();
            } else {
                i3 = 0;
            }
            hashCode3 = (i3 + hashCode3) * 37;
            if (this.longitude != null) {
                i3 = this.longitude.hashCode();
            } else {
                i3 = 0;
            }
            hashCode3 = (i3 + hashCode3) * 37;
            if (this.firstId != null) {
                i3 = this.firstId.hashCode();
            } else {
                i3 = 0;
            }
            hashCode3 = (i3 + hashCode3) * 37;
            if (this.firstName != null) {
                i3 = this.firstName.hashCode();
            } else {
                i3 = 0;
            }
            hashCode3 = (i3 + hashCode3) * 37;
            if (this.secondId != null) {
                hashCode4 = this.secondId.hashCode();
            } else {
                hashCode4 = 0;
            }
            // The running total moves from hashCode3 back into i2 here; the value carries on
            // unchanged, only the variable differs.
            i2 = (hashCode4 + hashCode3) * 37;
            if (this.secondName != null) {
                hashCode5 = this.secondName.hashCode();
            } else {
                hashCode5 = 0;
            }
            i2 += hashCode5;
            // The result is cached only when computed, so fields changed after the first hashCode
            // call leave a stale cached value.
            this.hashCode = i2;
        }
        return i2;
    }

    static {
        // All three Double defaults are 0.0, which hash to 0 like a null field.
        DEFAULT_DISTANCE = Double.valueOf(0.0d);
        DEFAULT_LATITUDE = Double.valueOf(0.0d);
        DEFAULT_LONGITUDE = Double.valueOf(0.0d);
    }
}
