/*
 * Holds one reverse-geocoding result as a Wire protobuf message. It has twenty-four nullable
 * fields (eighteen Strings, three Doubles and three Booleans), each bound to a wire tag from 1 to
 * 24. Fields are declared alphabetically, but the copy constructor, fillTagValue, equals and
 * hashCode all walk them in tag order. Values arrive one at a time through fillTagValue or all at
 * once through the copy constructor. hashCode caches its result in the inherited field, so fields
 * should not change after it has been read.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReGeocodePB extends Message {
    /**
     * None of the DEFAULT_ constants is assigned by the code here; a new instance starts with all
     * twenty-four fields null, so an absent value shows as null rather than as its default.
     */
    public static final String DEFAULT_ADCODE = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_CITYADCODE = "";
    public static final String DEFAULT_CITYCODE = "";
    public static final String DEFAULT_CITYSIMPLENAME = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_COUNTRYCODE = "";
    public static final String DEFAULT_DIRECTION = "";
    public static final String DEFAULT_DISTRICT = "";
    public static final String DEFAULT_DISTRICTADCODE = "";
    public static final String DEFAULT_DISTRICTSIMPLENAME = "";
    public static final String DEFAULT_NUMBER = "";
    public static final String DEFAULT_PROVINCE = "";
    public static final String DEFAULT_PROVINCEADCODE = "";
    public static final String DEFAULT_PROVINCESIMPLENAME = "";
    public static final String DEFAULT_STREET = "";
    public static final String DEFAULT_TOWNSHIP = "";
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0d);
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    /**
     * Chained through DEFAULT_LONGITUDE back to DEFAULT_LATITUDE, so all three Double defaults are
     * the same boxed 0.0 instance.
     */
    public static final Double DEFAULT_DISTANCE = DEFAULT_LONGITUDE;
    /**
     * Boolean.valueOf(true) yields the shared Boolean.TRUE, and DEFAULT_CHINA reuses it, so both
     * flags default to true while DEFAULT_ISMUNICIPALITY is false.
     */
    public static final Boolean DEFAULT_CHINESEMAINLAND = Boolean.valueOf(true);
    public static final Boolean DEFAULT_CHINA = DEFAULT_CHINESEMAINLAND;
    public static final Boolean DEFAULT_ISMUNICIPALITY = Boolean.valueOf(false);
    public static final int TAG_ADCODE = 12;
    public static final int TAG_ADDRESS = 3;
    public static final int TAG_CHINA = 20;
    public static final int TAG_CHINESEMAINLAND = 19;
    public static final int TAG_CITY = 7;
    public static final int TAG_CITYADCODE = 22;
    public static final int TAG_CITYCODE = 6;
    public static final int TAG_CITYSIMPLENAME = 8;
    public static final int TAG_COUNTRY = 1;
    public static final int TAG_COUNTRYCODE = 2;
    public static final int TAG_DIRECTION = 17;
    public static final int TAG_DISTANCE = 18;
    public static final int TAG_DISTRICT = 9;
    public static final int TAG_DISTRICTADCODE = 23;
    public static final int TAG_DISTRICTSIMPLENAME = 10;
    public static final int TAG_ISMUNICIPALITY = 21;
    public static final int TAG_LATITUDE = 15;
    public static final int TAG_LONGITUDE = 16;
    public static final int TAG_NUMBER = 14;
    public static final int TAG_PROVINCE = 4;
    public static final int TAG_PROVINCEADCODE = 24;
    public static final int TAG_PROVINCESIMPLENAME = 5;
    public static final int TAG_STREET = 13;
    public static final int TAG_TOWNSHIP = 11;
    @ProtoField(tag = 12, type = Datatype.STRING)
    public String adcode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String address;
    @ProtoField(tag = 20, type = Datatype.BOOL)
    public Boolean china;
    @ProtoField(tag = 19, type = Datatype.BOOL)
    public Boolean chineseMainLand;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public String city;
    @ProtoField(tag = 22, type = Datatype.STRING)
    public String cityAdcode;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public String cityCode;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public String citySimpleName;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String country;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String countryCode;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public String direction;
    @ProtoField(tag = 18, type = Datatype.DOUBLE)
    public Double distance;
    @ProtoField(tag = 9, type = Datatype.STRING)
    public String district;
    @ProtoField(tag = 23, type = Datatype.STRING)
    public String districtAdcode;
    @ProtoField(tag = 10, type = Datatype.STRING)
    public String districtSimpleName;
    @ProtoField(tag = 21, type = Datatype.BOOL)
    public Boolean isMunicipality;
    @ProtoField(tag = 15, type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 16, type = Datatype.DOUBLE)
    public Double longitude;
    @ProtoField(tag = 14, type = Datatype.STRING)
    public String number;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public String province;
    @ProtoField(tag = 24, type = Datatype.STRING)
    public String provinceAdcode;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public String provinceSimpleName;
    @ProtoField(tag = 13, type = Datatype.STRING)
    public String street;
    @ProtoField(tag = 11, type = Datatype.STRING)
    public String township;

    /**
     * Copies all twenty-four fields in tag order after the superclass call; with a null argument
     * every field stays null. The field types are immutable, so sharing references is enough.
     */
    public ReGeocodePB(ReGeocodePB reGeocodePB) {
        super(reGeocodePB);
        if (reGeocodePB != null) {
            this.country = reGeocodePB.country;
            this.countryCode = reGeocodePB.countryCode;
            this.address = reGeocodePB.address;
            this.province = reGeocodePB.province;
            this.provinceSimpleName = reGeocodePB.provinceSimpleName;
            this.cityCode = reGeocodePB.cityCode;
            this.city = reGeocodePB.city;
            this.citySimpleName = reGeocodePB.citySimpleName;
            this.district = reGeocodePB.district;
            this.districtSimpleName = reGeocodePB.districtSimpleName;
            this.township = reGeocodePB.township;
            this.adcode = reGeocodePB.adcode;
            this.street = reGeocodePB.street;
            this.number = reGeocodePB.number;
            this.latitude = reGeocodePB.latitude;
            this.longitude = reGeocodePB.longitude;
            this.direction = reGeocodePB.direction;
            this.distance = reGeocodePB.distance;
            this.chineseMainLand = reGeocodePB.chineseMainLand;
            this.china = reGeocodePB.china;
            this.isMunicipality = reGeocodePB.isMunicipality;
            this.cityAdcode = reGeocodePB.cityAdcode;
            this.districtAdcode = reGeocodePB.districtAdcode;
            this.provinceAdcode = reGeocodePB.provinceAdcode;
        }
    }

    public ReGeocodePB() {
    }

    /**
     * Routes value to the field for the given tag and returns this for chaining; tags outside 1 to
     * 24 fall through the switch and change nothing. The value must match the field type: a Double
     * for tags 15, 16 and 18, a Boolean for 19 to 21, and a String otherwise. Otherwise a
     * ClassCastException is thrown and the field is left unchanged. A null value clears the field.
     */
    public final ReGeocodePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.country = (String) value;
                break;
            case 2:
                this.countryCode = (String) value;
                break;
            case 3:
                this.address = (String) value;
                break;
            case 4:
                this.province = (String) value;
                break;
            case 5:
                this.provinceSimpleName = (String) value;
                break;
            case 6:
                this.cityCode = (String) value;
                break;
            case 7:
                this.city = (String) value;
                break;
            case 8:
                this.citySimpleName = (String) value;
                break;
            case 9:
                this.district = (String) value;
                break;
            case 10:
                this.districtSimpleName = (String) value;
                break;
            case 11:
                this.township = (String) value;
                break;
            case 12:
                this.adcode = (String) value;
                break;
            case 13:
                this.street = (String) value;
                break;
            case 14:
                this.number = (String) value;
                break;
            case 15:
                this.latitude = (Double) value;
                break;
            case 16:
                this.longitude = (Double) value;
                break;
            case 17:
                this.direction = (String) value;
                break;
            case 18:
                this.distance = (Double) value;
                break;
            case 19:
                this.chineseMainLand = (Boolean) value;
                break;
            case 20:
                this.china = (Boolean) value;
                break;
            case 21:
                this.isMunicipality = (Boolean) value;
                break;
            case 22:
                this.cityAdcode = (String) value;
                break;
            case 23:
                this.districtAdcode = (String) value;
                break;
            case 24:
                this.provinceAdcode = (String) value;
                break;
        }
        return this;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReGeocodePB)) {
            return false;
        }
        ReGeocodePB reGeocodePB = (ReGeocodePB) obj;
        // Checks all twenty-four fields in tag order with the inherited two-argument equals
        // helper; the && chain stops at the first field that differs.
        if (equals(this.country, reGeocodePB.country) && equals(this.countryCode, reGeocodePB.countryCode) && equals(this.address, reGeocodePB.address) && equals(this.province, reGeocodePB.province) && equals(this.provinceSimpleName, reGeocodePB.provinceSimpleName) && equals(this.cityCode, reGeocodePB.cityCode) && equals(this.city, reGeocodePB.city) && equals(this.citySimpleName, reGeocodePB.citySimpleName) && equals(this.district, reGeocodePB.district) && equals(this.districtSimpleName, reGeocodePB.districtSimpleName) && equals(this.township, reGeocodePB.township) && equals(this.adcode, reGeocodePB.adcode) && equals(this.street, reGeocodePB.street) && equals(this.number, reGeocodePB.number) && equals(this.latitude, reGeocodePB.latitude) && equals(this.longitude, reGeocodePB.longitude) && equals(this.direction, reGeocodePB.direction) && equals(this.distance, reGeocodePB.distance) && equals(this.chineseMainLand, reGeocodePB.chineseMainLand) && equals(this.china, reGeocodePB.china) && equals(this.isMunicipality, reGeocodePB.isMunicipality) && equals(this.cityAdcode, reGeocodePB.cityAdcode) && equals(this.districtAdcode, reGeocodePB.districtAdcode) && equals(this.provinceAdcode, reGeocodePB.provinceAdcode)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Zero means nothing is cached yet; a message with all fields null hashes to 0 and is
        // recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Holds the hash of provinceAdcode, the last field, which is added without a further
            // multiplication; it stays 0 when that field is null.
            int i = 0;
            // Each field hash, 0 when null, is added to a running total that is then multiplied by
            // 37, in tag order up to districtAdcode; int overflow wraps. Example: with only china
            // set to true (hash 1231), the four later fields each add a factor of 37. That gives
            // 1231 times 1,874,161 = 2,307,092,191, which wraps to -1,987,875,105.
            int hashCode2 = (((((((((((((((((((((((((((((((((((((((((((((this.country != null ? this.country.hashCode() : 0) * 37) + (this.countryCode != null ? this.countryCode.hashCode() : 0)) * 37) + (this.address != null ? this.address.hashCode() : 0)) * 37) + (this.province != null ? this.province.hashCode() : 0)) * 37) + (this.provinceSimpleName != null ? this.provinceSimpleName.hashCode() : 0)) * 37) + (this.cityCode != null ? this.cityCode.hashCode() : 0)) * 37) + (this.city != null ? this.city.hashCode() : 0)) * 37) + (this.citySimpleName != null ? this.citySimpleName.hashCode() : 0)) * 37) + (this.district != null ? this.district.hashCode() : 0)) * 37) + (this.districtSimpleName != null ? this.districtSimpleName.hashCode() : 0)) * 37) + (this.township != null ? this.township.hashCode() : 0)) * 37) + (this.adcode != null ? this.adcode.hashCode() : 0)) * 37) + (this.street != null ? this.street.hashCode() : 0)) * 37) + (this.number != null ? this.number.hashCode() : 0)) * 37) + (this.latitude != null ? this.latitude.hashCode() : 0)) * 37) + (this.longitude != null ? this.longitude.hashCode() : 0)) * 37) + (this.direction != null ? this.direction.hashCode() : 0)) * 37) + (this.distance != null ? this.distance.hashCode() : 0)) * 37) + (this.chineseMainLand != null ? this.chineseMainLand.hashCode() : 0)) * 37) + (this.china != null ? this.china.hashCode() : 0)) * 37) + (this.isMunicipality != null ? this.isMunicipality.hashCode() : 0)) * 37) + (this.cityAdcode != null ? this.cityAdcode.hashCode() : 0)) * 37) + (this.districtAdcode != null ? this.districtAdcode.hashCode() : 0)) * 37;
            if (this.provinceAdcode != null) {
                i = this.provinceAdcode.hashCode();
            }
            // With only isMunicipality set to false (hash 1237), the three later fields give 1237
            // times 50,653 = 62,657,761 here.
            hashCode = hashCode2 + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
