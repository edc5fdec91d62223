/*
 * A Wire protobuf message with a success flag, province and city names and codes, and latitude,
 * longitude and accuracy doubles under tags 1 to 8. Fields start null and are set by the copy
 * constructor or one tag at a time through fillTagValue. equals and hashCode compare and mix the
 * fields in that same tag order, starting from success.
 */
package com.alipay.mobilelbs.rpc.locate.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IpLocateResponsePB extends Message {
   public static final String DEFAULT_CITYADCODE = "";
   public static final String DEFAULT_CITYNAME = "";
   public static final Double DEFAULT_LATITUDE = 0.0D;
   /**
    * DEFAULT_LONGITUDE and DEFAULT_ACCURACY each read the constant above, so all three name one
    * boxed 0.0 and must stay declared in this order, or the forward reference stops compiling.
    */
   public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
   public static final Double DEFAULT_ACCURACY = DEFAULT_LONGITUDE;
   public static final String DEFAULT_PROVINCEADCODE = "";
   public static final String DEFAULT_PROVINCENAME = "";
   public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
   public static final int TAG_ACCURACY = 8;
   public static final int TAG_CITYADCODE = 5;
   public static final int TAG_CITYNAME = 4;
   public static final int TAG_LATITUDE = 6;
   public static final int TAG_LONGITUDE = 7;
   public static final int TAG_PROVINCEADCODE = 3;
   public static final int TAG_PROVINCENAME = 2;
   public static final int TAG_SUCCESS = 1;
   @ProtoField(
      tag = 8,
      type = Datatype.DOUBLE
   )
   public Double accuracy;
   @ProtoField(
      tag = 5,
      type = Datatype.STRING
   )
   public String cityAdCode;
   @ProtoField(
      tag = 4,
      type = Datatype.STRING
   )
   public String cityName;
   @ProtoField(
      tag = 6,
      type = Datatype.DOUBLE
   )
   public Double latitude;
   @ProtoField(
      tag = 7,
      type = Datatype.DOUBLE
   )
   public Double longitude;
   @ProtoField(
      tag = 3,
      type = Datatype.STRING
   )
   public String provinceAdCode;
   @ProtoField(
      tag = 2,
      type = Datatype.STRING
   )
   public String provinceName;
   @ProtoField(
      tag = 1,
      type = Datatype.BOOL
   )
   public Boolean success;

   /**
    * Every field is an immutable String, Boolean or Double, so copying references is enough; a
    * null source leaves all fields null.
    */
   public IpLocateResponsePB(IpLocateResponsePB message) {
      super(message);
      if(message != null) {
         this.success = message.success;
         this.provinceName = message.provinceName;
         this.provinceAdCode = message.provinceAdCode;
         this.cityName = message.cityName;
         this.cityAdCode = message.cityAdCode;
         this.latitude = message.latitude;
         this.longitude = message.longitude;
         this.accuracy = message.accuracy;
      }
   }

   public IpLocateResponsePB() {
   }

   /**
    * Sets one field by tag number and returns this for chaining. Tags outside 1 to 8 are ignored,
    * and a value of the wrong boxed type throws ClassCastException, for example an Integer passed
    * for tag 6.
    */
   public final IpLocateResponsePB fillTagValue(int tag, Object value) {
      switch(tag) {
      case 1:
         this.success = (Boolean)value;
         break;
      case 2:
         this.provinceName = (String)value;
         break;
      case 3:
         this.provinceAdCode = (String)value;
         break;
      case 4:
         this.cityName = (String)value;
         break;
      case 5:
         this.cityAdCode = (String)value;
         break;
      case 6:
         this.latitude = (Double)value;
         break;
      case 7:
         this.longitude = (Double)value;
         break;
      case 8:
         this.accuracy = (Double)value;
      }

      return this;
   }

   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         result = other instanceof IpLocateResponsePB;
         if(!result) {
            return false;
         }

         IpLocateResponsePB o = (IpLocateResponsePB)other;
         result = this.equals(this.success, o.success) && this.equals(this.provinceName, o.provinceName) && this.equals(this.provinceAdCode, o.provinceAdCode) && this.equals(this.cityName, o.cityName) && this.equals(this.cityAdCode, o.cityAdCode) && this.equals(this.latitude, o.latitude) && this.equals(this.longitude, o.longitude) && this.equals(this.accuracy, o.accuracy);
      }

      return result;
   }

   public final int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         // Worked start: success true hashes to 1231 per Boolean.hashCode, and a null provinceName
         // then gives 1231 * 37 = 45547.
         result = this.success != null ? this.success.hashCode() : 0;
         result = result * 37 + (this.provinceName != null ? this.provinceName.hashCode() : 0);
         result = result * 37 + (this.provinceAdCode != null ? this.provinceAdCode.hashCode() : 0);
         result = result * 37 + (this.cityName != null ? this.cityName.hashCode() : 0);
         result = result * 37 + (this.cityAdCode != null ? this.cityAdCode.hashCode() : 0);
         // Double.hashCode mixes the bits of the value, so 0.0 and -0.0 hash differently.
         result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
         result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
         result = result * 37 + (this.accuracy != null ? this.accuracy.hashCode() : 0);
         // Cached in the inherited field with 0 meaning not computed, so a hash that happens to be
         // 0 is recomputed on each call; fillTagValue does not clear the cache.
         this.hashCode = result;
      }

      return result;
   }
}
