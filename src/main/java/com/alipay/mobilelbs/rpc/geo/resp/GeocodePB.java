/*
 * Holds one forward-geocoding result as a Wire protobuf message with twelve nullable fields, each
 * bound by @ProtoField to a wire tag that the TAG_ constants and the fillTagValue switch repeat.
 * Fields are set one at a time through fillTagValue or all at once by the copy constructor. equals
 * and hashCode read the same twelve fields in tag order. hashCode caches its result in the
 * inherited hashCode field, so fields should not change after it has been read.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GeocodePB extends Message {
    /**
     * None of these DEFAULT_ constants is assigned by the code here: a new instance starts with
     * every field null, not with these values.
     */
    public static final String DEFAULT_ADCODE = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_CITYCODE = "";
    public static final String DEFAULT_DISTRICT = "";
    public static final String DEFAULT_LEVEL = "";
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0d);
    /**
     * Reuses the Double instance held by DEFAULT_LATITUDE, so both defaults are the same boxed
     * 0.0.
     */
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    public static final String DEFAULT_NUMBER = "";
    public static final String DEFAULT_PROVINCE = "";
    public static final String DEFAULT_STREET = "";
    public static final String DEFAULT_TOWNSHIP = "";
    public static final int TAG_ADCODE = 7;
    public static final int TAG_ADDRESS = 1;
    public static final int TAG_CITY = 4;
    public static final int TAG_CITYCODE = 3;
    public static final int TAG_DISTRICT = 5;
    public static final int TAG_LATITUDE = 10;
    public static final int TAG_LEVEL = 12;
    public static final int TAG_LONGITUDE = 11;
    public static final int TAG_NUMBER = 9;
    public static final int TAG_PROVINCE = 2;
    public static final int TAG_STREET = 8;
    public static final int TAG_TOWNSHIP = 6;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public String adcode;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String address;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public String city;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String cityCode;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public String district;
    @ProtoField(tag = 10, type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public String level;
    @ProtoField(tag = 11, type = Datatype.DOUBLE)
    public Double longitude;
    @ProtoField(tag = 9, type = Datatype.STRING)
    public String number;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String province;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public String street;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public String township;

    /**
     * Copies all twelve fields after the superclass call; with a null argument every field stays
     * null. Strings and Doubles are immutable, so sharing the references is enough.
     */
    public GeocodePB(GeocodePB geocodePB) {
        super(geocodePB);
        if (geocodePB != null) {
            this.address = geocodePB.address;
            this.province = geocodePB.province;
            this.cityCode = geocodePB.cityCode;
            this.city = geocodePB.city;
            this.district = geocodePB.district;
            this.township = geocodePB.township;
            this.adcode = geocodePB.adcode;
            this.street = geocodePB.street;
            this.number = geocodePB.number;
            this.latitude = geocodePB.latitude;
            this.longitude = geocodePB.longitude;
            this.level = geocodePB.level;
        }
    }

    public GeocodePB() {
    }

    /**
     * Stores value in the field for the given wire tag and returns this, so calls can be chained.
     * A tag outside 1 to 12 changes nothing. A value of the wrong type throws ClassCastException
     * before the assignment and leaves the field as it was; a null value clears the field.
     */
    public final GeocodePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.address = (String) value;
                break;
            case 2:
                this.province = (String) value;
                break;
            case 3:
                this.cityCode = (String) value;
                break;
            case 4:
                this.city = (String) value;
                break;
            case 5:
                this.district = (String) value;
                break;
            case 6:
                this.township = (String) value;
                break;
            case 7:
                this.adcode = (String) value;
                break;
            case 8:
                this.street = (String) value;
                break;
            case 9:
                this.number = (String) value;
                break;
            case 10:
                this.latitude = (Double) value;
                break;
            case 11:
                this.longitude = (Double) value;
                break;
            case 12:
                this.level = (String) value;
                break;
        }
        return this;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GeocodePB)) {
            return false;
        }
        GeocodePB geocodePB = (GeocodePB) obj;
        // Compares the twelve fields in tag order with the inherited two-argument equals helper,
        // stopping at the first mismatch.
        if (equals(this.address, geocodePB.address) && equals(this.province, geocodePB.province) && equals(this.cityCode, geocodePB.cityCode) && equals(this.city, geocodePB.city) && equals(this.district, geocodePB.district) && equals(this.township, geocodePB.township) && equals(this.adcode, geocodePB.adcode) && equals(this.street, geocodePB.street) && equals(this.number, geocodePB.number) && equals(this.latitude, geocodePB.latitude) && equals(this.longitude, geocodePB.longitude) && equals(this.level, geocodePB.level)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Zero marks the cache as empty; a message whose fields are all null hashes to 0, so its
        // hash is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Adds each field hash, 0 for a null field, to a running total and multiplies by 37;
            // int overflow wraps. Example: with only number set to "A" (hash 65), latitude,
            // longitude and level each add one more factor of 37, giving 65 times 50,653 =
            // 3,292,445.
            int hashCode2 = (((((((((((((((((this.address != null ? this.address.hashCode() : 0) * 37) + (this.province != null ? this.province.hashCode() : 0)) * 37) + (this.cityCode != null ? this.cityCode.hashCode() : 0)) * 37) + (this.city != null ? this.city.hashCode() : 0)) * 37) + (this.district != null ? this.district.hashCode() : 0)) * 37) + (this.township != null ? this.township.hashCode() : 0)) * 37) + (this.adcode != null ? this.adcode.hashCode() : 0)) * 37) + (this.street != null ? this.street.hashCode() : 0)) * 37) + (this.number != null ? this.number.hashCode() : 0)) * 37;
            hashCode = (((hashCode2 + (this.latitude != null ? this.latitude.hashCode() : 0)) * 37) + (this.longitude != null ? this.longitude.hashCode() : 0)) * 37;
            hashCode += this.level != null ? this.level.hashCode() : 0;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
