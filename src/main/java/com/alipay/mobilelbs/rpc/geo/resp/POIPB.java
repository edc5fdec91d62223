/*
 * Wire message for one place of interest, with ten optional fields: all are strings except
 * distance, latitude and longitude, which are doubles. Equality compares all ten with null-aware
 * checks, and the hash folds them in declaration order and is cached after first use.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A POI entry of ReGeocodeResponsePB (tag 5), filled by MPPBConverter from the geocoding POIPB. The tree names
 * no tags for it: they follow the geocoding POIPB's, field by field (bussinessname is its businessArea, tels
 * its tel).
 */
public final class POIPB extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public String name;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public String type;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public String tels;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public String direction;

    /**
     * Boxed Double, so an absent distance stays null and can be told apart from 0.
     */
    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public Double distance;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public String address;

    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = 9, type = Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public String bussinessname;

    public POIPB() {
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof POIPB)) {
            return false;
        }
        POIPB o = (POIPB) other;
        // Double fields compare through Double.equals, so NaN equals NaN while 0.0 and -0.0
        // differ.
        return equals(this.id, o.id) && equals(this.name, o.name) && equals(this.type, o.type) && equals(this.tels, o.tels)
                && equals(this.direction, o.direction) && equals(this.distance, o.distance) && equals(this.address, o.address)
                && equals(this.latitude, o.latitude) && equals(this.longitude, o.longitude) && equals(this.bussinessname, o.bussinessname);
    }

    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Starting from 0, each step multiplies by 37 and adds the field's hash; for example,
            // with only name set the result is name.hashCode() * 37^8, wrapping on int overflow.
            for (Object field : new Object[]{id, name, type, tels, direction, distance, address, latitude, longitude, bussinessname}) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            // A final result of 0 leaves the cache looking empty, so such an entry is recomputed,
            // with the same value, on later calls.
            this.hashCode = result;
        }
        return result;
    }
}
