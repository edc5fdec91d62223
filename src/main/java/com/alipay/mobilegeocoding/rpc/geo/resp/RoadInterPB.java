/*
 * Holds one protobuf message for a road intersection: a direction and distance, the ids and names
 * of two roads, and a latitude/longitude. Each field is nullable and bound to a wire tag through
 * @ProtoField, and the Wire Message base class handles encoding and decoding. fillTagValue sets a
 * field by tag number, the copy constructor duplicates another instance, and equals and hashCode
 * compare all eight fields.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadInterPB extends Message {

    /**
     * Default values for fields left unset; this class never assigns them, so an unset field reads
     * as null here.
     */
    public static final String DEFAULT_DIRECTION = "";

    public static final String DEFAULT_FIRSTID = "";
    public static final String DEFAULT_FIRSTNAME = "";
    public static final String DEFAULT_SECONDID = "";
    public static final String DEFAULT_SECONDNAME = "";
    public static final Double DEFAULT_DISTANCE = 0.0;
    public static final Double DEFAULT_LATITUDE = 0.0;
    public static final Double DEFAULT_LONGITUDE = 0.0;
    public static final int TAG_DISTANCE = 2;
    public static final int TAG_DIRECTION = 1;
    public static final int TAG_FIRSTID = 3;
    public static final int TAG_FIRSTNAME = 4;
    public static final int TAG_SECONDID = 5;
    public static final int TAG_SECONDNAME = 6;
    public static final int TAG_LATITUDE = 7;
    public static final int TAG_LONGITUDE = 8;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String direction;
    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public Double distance;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String firstId;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public String firstName;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public String secondId;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public String secondName;
    @ProtoField(tag = 7, type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public Double longitude;

    /**
     * Shares each String and Double with message, which is possible because both types are
     * immutable; a null message leaves every field null.
     */
    public RoadInterPB(RoadInterPB message) {
        super(message);
        if (message == null) {
            return;
        } else {
            direction = message.direction;
            distance = message.distance;
            firstId = message.firstId;
            firstName = message.firstName;
            secondId = message.secondId;
            secondName = message.secondName;
            latitude = message.latitude;
            longitude = message.longitude;
            return;
        }
    }

    public RoadInterPB() {
    }

    /**
     * Assigns value to the field whose tag matches, e.g. tag 7 with 31.2 sets latitude. Tags
     * outside 1 to 8 are ignored, and a value of the wrong type throws ClassCastException. Returns
     * this so calls can be chained.
     */
    public final RoadInterPB fillTagValue(int tag, Object value) {
        switch (tag) {
            default:
                break;

            case 8:
                longitude = (Double) value;
                break;

            case 7:
                latitude = (Double) value;
                break;

            case 4:
                firstName = (String) value;
                break;

            case 5:
                secondId = (String) value;
                break;

            case 6:
                secondName = (String) value;
                break;

            case 1:
                direction = (String) value;
                break;

            case 2:
                distance = (Double) value;
                break;

            case 3:
                firstId = (String) value;
                break;
        }
        return this;
    }

    /**
     * Equal only to another RoadInterPB whose eight fields all match pairwise through the
     * inherited two-argument equals helper.
     */
    public final boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof RoadInterPB))
            return false;
        RoadInterPB o = (RoadInterPB) other;
        return equals(direction, o.direction) && equals(distance, o.distance)
                && equals(firstId, o.firstId) && equals(firstName, o.firstName)
                && equals(secondId, o.secondId) && equals(secondName, o.secondName)
                && equals(latitude, o.latitude) && equals(longitude, o.longitude);
    }

    /**
     * Computed once and kept in the inherited hashCode field, unless the result is 0, which is
     * recomputed on every call. Each field folds in as result * 37 + hash, with null counting as
     * 0. With only direction set, the result is direction.hashCode() times 37 to the seventh,
     * wrapping on int overflow.
     */
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = direction != null ? direction.hashCode() : 0;
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (firstId != null ? firstId.hashCode() : 0);
            result = result * 37 + (firstName != null ? firstName.hashCode() : 0);
            result = result * 37 + (secondId != null ? secondId.hashCode() : 0);
            result = result * 37 + (secondName != null ? secondName.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
