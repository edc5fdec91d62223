/*
 * A Wire protobuf message with a success flag, an int status code and message text, latitude,
 * longitude and accuracy doubles, a country name and code, province, city and district each as
 * name, short name and code, and a chineseMainLand flag, under tags 1 to 18. Fields start null and
 * are filled by the copy constructor or tag by tag through fillTagValue. equals and hashCode visit
 * all 18 fields in tag order, which differs from both the alphabetical declaration order and the
 * TAG_ constant order. A new field therefore has to be added separately to the copy constructor,
 * fillTagValue, equals and hashCode.
 */
package com.alipay.mobilelbs.rpc.locate.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocateResponsePB extends Message {
   /**
    * Unlike DEFAULT_SUCCESS, which is false, DEFAULT_CHINESEMAINLAND is true, so the two Boolean
    * defaults must not be assumed to share a value.
    */
   public static final Boolean DEFAULT_CHINESEMAINLAND = Boolean.valueOf(true);
   public static final String DEFAULT_CITY = "";
   public static final String DEFAULT_CITYCODE = "";
   public static final String DEFAULT_CITYSIMPLENAME = "";
   public static final String DEFAULT_COUNTRY = "";
   public static final String DEFAULT_COUNTRYCODE = "";
   public static final String DEFAULT_DISTRICT = "";
   public static final String DEFAULT_DISTRICTCODE = "";
   public static final String DEFAULT_DISTRICTSIMPLENAME = "";
   public static final Double DEFAULT_LATITUDE = 0.0D;
   /**
    * DEFAULT_LONGITUDE and DEFAULT_ACCURACY read the constant just above them, so all three are
    * one boxed 0.0 and must stay declared in this order, or the forward reference stops compiling.
    */
   public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
   public static final Double DEFAULT_ACCURACY = DEFAULT_LONGITUDE;
   public static final String DEFAULT_MESSAGE = "";
   public static final String DEFAULT_PROVINCE = "";
   public static final String DEFAULT_PROVINCECODE = "";
   public static final String DEFAULT_PROVINCESIMPLENAME = "";
   public static final Integer DEFAULT_STATUSCODE = Integer.valueOf(0);
   public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
   /**
    * Within each place level the simple name takes the lower tag and the code the higher, for
    * example province 9, provinceSimpleName 10 and provinceCode 11. Country has no simple name and
    * takes 7 and 8.
    */
   public static final int TAG_ACCURACY = 6;
   public static final int TAG_CHINESEMAINLAND = 18;
   public static final int TAG_CITY = 12;
   public static final int TAG_CITYCODE = 14;
   public static final int TAG_CITYSIMPLENAME = 13;
   public static final int TAG_COUNTRY = 7;
   public static final int TAG_COUNTRYCODE = 8;
   public static final int TAG_DISTRICT = 15;
   public static final int TAG_DISTRICTCODE = 17;
   public static final int TAG_DISTRICTSIMPLENAME = 16;
   public static final int TAG_LATITUDE = 4;
   public static final int TAG_LONGITUDE = 5;
   public static final int TAG_MESSAGE = 3;
   public static final int TAG_PROVINCE = 9;
   public static final int TAG_PROVINCECODE = 11;
   public static final int TAG_PROVINCESIMPLENAME = 10;
   public static final int TAG_STATUSCODE = 2;
   public static final int TAG_SUCCESS = 1;
   @ProtoField(
      tag = 6,
      type = Datatype.DOUBLE
   )
   public Double accuracy;
   /**
    * chineseMainLand takes tag 18, the highest, though it is declared second.
    */
   @ProtoField(
      tag = 18,
      type = Datatype.BOOL
   )
   public Boolean chineseMainLand;
   @ProtoField(
      tag = 12,
      type = Datatype.STRING
   )
   public String city;
   @ProtoField(
      tag = 14,
      type = Datatype.STRING
   )
   public String cityCode;
   @ProtoField(
      tag = 13,
      type = Datatype.STRING
   )
   public String citySimpleName;
   @ProtoField(
      tag = 7,
      type = Datatype.STRING
   )
   public String country;
   @ProtoField(
      tag = 8,
      type = Datatype.STRING
   )
   public String countryCode;
   @ProtoField(
      tag = 15,
      type = Datatype.STRING
   )
   public String district;
   @ProtoField(
      tag = 17,
      type = Datatype.STRING
   )
   public String districtCode;
   @ProtoField(
      tag = 16,
      type = Datatype.STRING
   )
   public String districtSimpleName;
   @ProtoField(
      tag = 4,
      type = Datatype.DOUBLE
   )
   public Double latitude;
   @ProtoField(
      tag = 5,
      type = Datatype.DOUBLE
   )
   public Double longitude;
   @ProtoField(
      tag = 3,
      type = Datatype.STRING
   )
   public String message;
   @ProtoField(
      tag = 9,
      type = Datatype.STRING
   )
   public String province;
   @ProtoField(
      tag = 11,
      type = Datatype.STRING
   )
   public String provinceCode;
   @ProtoField(
      tag = 10,
      type = Datatype.STRING
   )
   public String provinceSimpleName;
   /**
    * statusCode is the only INT32 field; an Integer hashes to its own value, so statusCode 5 adds
    * 5 at its step in hashCode.
    */
   @ProtoField(
      tag = 2,
      type = Datatype.INT32
   )
   public Integer statusCode;
   @ProtoField(
      tag = 1,
      type = Datatype.BOOL
   )
   public Boolean success;

   /**
    * Every field is an immutable String, Boolean, Integer or Double, so copying references is
    * enough for the fields; a null source leaves all 18 fields null.
    */
   public LocateResponsePB(LocateResponsePB message) {
      super(message);
      if(message != null) {
         this.success = message.success;
         this.statusCode = message.statusCode;
         // Here message is the constructor parameter, so message.message is the source's text
         // field and this.message belongs to the new instance.
         this.message = message.message;
         this.latitude = message.latitude;
         this.longitude = message.longitude;
         this.accuracy = message.accuracy;
         this.country = message.country;
         this.countryCode = message.countryCode;
         this.province = message.province;
         this.provinceSimpleName = message.provinceSimpleName;
         this.provinceCode = message.provinceCode;
         this.city = message.city;
         this.citySimpleName = message.citySimpleName;
         this.cityCode = message.cityCode;
         this.district = message.district;
         this.districtSimpleName = message.districtSimpleName;
         this.districtCode = message.districtCode;
         this.chineseMainLand = message.chineseMainLand;
      }
   }

   public LocateResponsePB() {
   }

   /**
    * Maps a tag number to its field and returns this for chaining. Unmatched tags such as 0 or 19
    * change nothing, and a value of the wrong boxed type, such as a Long for tag 2, throws
    * ClassCastException.
    */
   public final LocateResponsePB fillTagValue(int tag, Object value) {
      switch(tag) {
      case 1:
         this.success = (Boolean)value;
         break;
      case 2:
         this.statusCode = (Integer)value;
         break;
      case 3:
         this.message = (String)value;
         break;
      case 4:
         this.latitude = (Double)value;
         break;
      case 5:
         this.longitude = (Double)value;
         break;
      case 6:
         this.accuracy = (Double)value;
         break;
      case 7:
         this.country = (String)value;
         break;
      case 8:
         this.countryCode = (String)value;
         break;
      case 9:
         this.province = (String)value;
         break;
      case 10:
         this.provinceSimpleName = (String)value;
         break;
      case 11:
         this.provinceCode = (String)value;
         break;
      case 12:
         this.city = (String)value;
         break;
      case 13:
         this.citySimpleName = (String)value;
         break;
      case 14:
         this.cityCode = (String)value;
         break;
      case 15:
         this.district = (String)value;
         break;
      case 16:
         this.districtSimpleName = (String)value;
         break;
      case 17:
         this.districtCode = (String)value;
         break;
      case 18:
         this.chineseMainLand = (Boolean)value;
      }

      return this;
   }

   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         result = other instanceof LocateResponsePB;
         if(!result) {
            return false;
         }

         LocateResponsePB o = (LocateResponsePB)other;
         // Stops at the first field that differs, checking in tag order from success to
         // chineseMainLand.
         result = this.equals(this.success, o.success) && this.equals(this.statusCode, o.statusCode) && this.equals(this.message, o.message) && this.equals(this.latitude, o.latitude) && this.equals(this.longitude, o.longitude) && this.equals(this.accuracy, o.accuracy) && this.equals(this.country, o.country) && this.equals(this.countryCode, o.countryCode) && this.equals(this.province, o.province) && this.equals(this.provinceSimpleName, o.provinceSimpleName) && this.equals(this.provinceCode, o.provinceCode) && this.equals(this.city, o.city) && this.equals(this.citySimpleName, o.citySimpleName) && this.equals(this.cityCode, o.cityCode) && this.equals(this.district, o.district) && this.equals(this.districtSimpleName, o.districtSimpleName) && this.equals(this.districtCode, o.districtCode) && this.equals(this.chineseMainLand, o.chineseMainLand);
      }

      return result;
   }

   public final int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         // Worked start: success false gives Boolean.hashCode 1237, then statusCode 0 gives 1237 *
         // 37 + 0 = 45769. Further multiplications by 37 wrap around the int range, which is
         // harmless for hashing.
         result = this.success != null ? this.success.hashCode() : 0;
         result = result * 37 + (this.statusCode != null ? this.statusCode.hashCode() : 0);
         result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
         // Double.hashCode is derived from the value's bits, so latitude 0.0 and -0.0 give
         // different hashes.
         result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
         result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
         result = result * 37 + (this.accuracy != null ? this.accuracy.hashCode() : 0);
         result = result * 37 + (this.country != null ? this.country.hashCode() : 0);
         result = result * 37 + (this.countryCode != null ? this.countryCode.hashCode() : 0);
         result = result * 37 + (this.province != null ? this.province.hashCode() : 0);
         result = result * 37 + (this.provinceSimpleName != null ? this.provinceSimpleName.hashCode() : 0);
         result = result * 37 + (this.provinceCode != null ? this.provinceCode.hashCode() : 0);
         result = result * 37 + (this.city != null ? this.city.hashCode() : 0);
         result = result * 37 + (this.citySimpleName != null ? this.citySimpleName.hashCode() : 0);
         result = result * 37 + (this.cityCode != null ? this.cityCode.hashCode() : 0);
         result = result * 37 + (this.district != null ? this.district.hashCode() : 0);
         result = result * 37 + (this.districtSimpleName != null ? this.districtSimpleName.hashCode() : 0);
         result = result * 37 + (this.districtCode != null ? this.districtCode.hashCode() : 0);
         result = result * 37 + (this.chineseMainLand != null ? this.chineseMainLand.hashCode() : 0);
         // The cache uses 0 as not yet computed, so a hash that comes out as 0 is recomputed on
         // every call. fillTagValue leaves the cache untouched, so a field set after hashing is
         // not reflected in it.
         this.hashCode = result;
      }

      return result;
   }
}
