/*
 * Holds a resident location's place names and their codes (country, province, city and district)
 * as eight optional string fields of a Wire protobuf message. A decoder fills the fields one at a
 * time through fillTagValue by wire tag, and the copy constructor copies them from another
 * instance. equals and hashCode both cover all eight fields in tag order, and the hash is cached
 * in the inherited hashCode field, so set the fields before the message is hashed.
 */
package com.alipay.mobilelbs.rpc.resident;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 用户地理信息，包括国家，省市城镇编码
 */
public final class ResidentDistrictInfoPB extends Message {

    /**
     * These are empty-string defaults per field, but the fields start null and nothing here
     * assigns these values, so an absent field reads as null.
     */
    public static final String DEFAULT_CITYCODE = "";
    public static final String DEFAULT_COUNTRYCODE = "";
    public static final String DEFAULT_DISTRICT = "";
    public static final String DEFAULT_DISTRICTCODE = "";
    public static final String DEFAULT_PROVINCECODE = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_PROVINCE = "";

    /**
     * These numbers must match the ProtoField annotations and the fillTagValue cases. Renumbering
     * one place alone makes decoding write to the wrong field.
     */
    public static final int TAG_CITY = 5;
    public static final int TAG_CITYCODE = 6;
    public static final int TAG_COUNTRY = 1;
    public static final int TAG_COUNTRYCODE = 2;
    public static final int TAG_DISTRICT = 7;
    public static final int TAG_DISTRICTCODE = 8;
    public static final int TAG_PROVINCE = 3;
    public static final int TAG_PROVINCECODE = 4;

    /**
     * 城市
     */
    @ProtoField(tag = 5, type = STRING)
    public String city;

    /**
     * 城镇编码
     */
    @ProtoField(tag = 6, type = STRING)
    public String cityCode;

    /**
     * 国家编码
     */
    @ProtoField(tag = 2, type = STRING)
    public String countryCode;

    /**
     * 区县
     */
    @ProtoField(tag = 7, type = STRING)
    public String district;

    /**
     * 区域编码
     */
    @ProtoField(tag = 8, type = STRING)
    public String districtCode;

    /**
     * 省份编码
     */
    @ProtoField(tag = 4, type = STRING)
    public String provinceCode;

    /**
     * 国家
     */
    @ProtoField(tag = 1, type = STRING)
    public String country;

    /**
     * 省份
     */
    @ProtoField(tag = 3, type = STRING)
    public String province;

    public ResidentDistrictInfoPB() {
    }

    /**
     * Copies references only, so both messages share the same String values. A null source leaves
     * every field null once the superclass constructor has run.
     */
    public ResidentDistrictInfoPB(ResidentDistrictInfoPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.country = builder.country;
        this.countryCode = builder.countryCode;
        this.province = builder.province;
        this.provinceCode = builder.provinceCode;
        this.city = builder.city;
        this.cityCode = builder.cityCode;
        this.district = builder.district;
        this.districtCode = builder.districtCode;
    }

    /**
     * Equal only when all eight pairs match through the inherited two-argument equals helper. An
     * instance of any other class is never equal.
     */
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResidentDistrictInfoPB)) {
            return false;
        }
        ResidentDistrictInfoPB other = (ResidentDistrictInfoPB) o;
        return equals(this.country, other.country)
                && equals(this.countryCode, other.countryCode)
                && equals(this.province, other.province)
                && equals(this.provinceCode, other.provinceCode)
                && equals(this.city, other.city)
                && equals(this.cityCode, other.cityCode)
                && equals(this.district, other.district)
                && equals(this.districtCode, other.districtCode);
    }

    /**
     * A cached 0 means not yet computed, so an all-null message recomputes on every call. Each
     * step adds one field's hash (0 for null) and multiplies by 37. With only country set, with
     * hash h, the result is h times 37 to the seventh power, in wrapping int arithmetic.
     */
    public final int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            int result = 0 * 37;
            result = (result + (this.country != null ? this.country.hashCode() : 0)) * 37;
            result = (result + (this.countryCode != null ? this.countryCode.hashCode() : 0)) * 37;
            result = (result + (this.province != null ? this.province.hashCode() : 0)) * 37;
            result = (result + (this.provinceCode != null ? this.provinceCode.hashCode() : 0)) * 37;
            result = (result + (this.city != null ? this.city.hashCode() : 0)) * 37;
            result = (result + (this.cityCode != null ? this.cityCode.hashCode() : 0)) * 37;
            result = (result + (this.district != null ? this.district.hashCode() : 0)) * 37;
            i = (result + (this.districtCode != null ? this.districtCode.hashCode() : 0));
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Stores a decoded value by tag and returns this for chaining. An unknown tag is ignored, a
     * non-String value throws ClassCastException, and a hash cached before the call is not reset.
     */
    public final ResidentDistrictInfoPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.country = (String) value;
                break;
            case 2:
                this.countryCode = (String) value;
                break;
            case 3:
                this.province = (String) value;
                break;
            case 4:
                this.provinceCode = (String) value;
                break;
            case 5:
                this.city = (String) value;
                break;
            case 6:
                this.cityCode = (String) value;
                break;
            case 7:
                this.district = (String) value;
                break;
            case 8:
                this.districtCode = (String) value;
                break;
        }
        return this;
    }
}
