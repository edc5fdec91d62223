/*
 * Holds one protobuf message for a road: id, name, direction, distance and a latitude/longitude,
 * each a nullable field bound to a wire tag by @ProtoField. Encoding and decoding come from the
 * Wire Message base class. fillTagValue sets a field by tag, the copy constructor duplicates an
 * instance, and equals and hashCode cover all six fields.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadPB extends Message {

    /**
     * Values for absent fields; this class never assigns them, so unset fields stay null.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_DIRECTION = "";
    public static final Double DEFAULT_DISTANCE = 0.0;
    public static final Double DEFAULT_LATITUDE = 0.0;
    public static final Double DEFAULT_LONGITUDE = 0.0;
    public static final int TAG_ID = 1;
    public static final int TAG_NAME = 2;
    public static final int TAG_DIRECTION = 3;
    public static final int TAG_DISTANCE = 4;
    public static final int TAG_LATITUDE = 5;
    public static final int TAG_LONGITUDE = 6;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String id;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String name;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String direction;
    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public Double distance;
    @ProtoField(tag = 5, type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public Double longitude;

    /**
     * Shares each immutable String and Double with message; a null message leaves every field
     * null.
     */
    public RoadPB(RoadPB message) {
        super(message);
        if (message == null) {
            return;
        } else {
            id = message.id;
            name = message.name;
            direction = message.direction;
            distance = message.distance;
            latitude = message.latitude;
            longitude = message.longitude;
            return;
        }
    }

    public RoadPB() {
    }

    /**
     * Sets the field for tag, e.g. tag 2 with a String sets name. Tags outside 1 to 6 are ignored,
     * and a value of the wrong type throws ClassCastException. Returns this for chaining.
     */
    public final RoadPB fillTagValue(int tag, Object value) {
        switch (tag) {
            default:
                break;

            case 3:
                direction = (String) value;
                break;

            case 4:
                distance = (Double) value;
                break;

            case 1:
                id = (String) value;
                break;

            case 2:
                name = (String) value;
                break;

            case 5:
                latitude = (Double) value;
                break;

            case 6:
                longitude = (Double) value;
                break;
        }
        return this;
    }

    /**
     * Equal only to another RoadPB whose six fields all match through the inherited two-argument
     * equals helper.
     */
    public final boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof RoadPB))
            return false;
        RoadPB o = (RoadPB) other;
        return equals(id, o.id) && equals(name, o.name) && equals(direction, o.direction)
                && equals(distance, o.distance) && equals(latitude, o.latitude)
                && equals(longitude, o.longitude);
    }

    /**
     * Cached in the inherited hashCode field unless the result is 0. Fields fold in as result * 37
     * + hash, with null counting as 0, so id alone gives id.hashCode() * 37^5 with int wraparound.
     */
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
