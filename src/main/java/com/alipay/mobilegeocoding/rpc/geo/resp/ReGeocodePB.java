/*
 * Wire protobuf message for a reverse-geocoded administrative location. It describes five levels:
 * country, province, city, county and town. Each level has a name, an Adcode string and a
 * SimpleName string, and two Boolean flags, china and chineseMainLand, follow them. As in the
 * other messages, the copy constructor copies references and fillTagValue sets one field by tag.
 * equals and hashCode walk the fields in tag order rather than in declaration order, and the hash
 * is cached after its first nonzero computation.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReGeocodePB extends Message
{
  public static final String DEFAULT_CITY = "";
  public static final String DEFAULT_CITYADCODE = "";
  public static final String DEFAULT_CITYSIMPLENAME = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_COUNTRYADCODE = "";
  public static final String DEFAULT_COUNTRYSIMPLENAME = "";
  public static final String DEFAULT_COUNTY = "";
  public static final String DEFAULT_COUNTYADCODE = "";
  public static final String DEFAULT_COUNTYSIMPLENAME = "";
  public static final String DEFAULT_PROVINCE = "";
  public static final String DEFAULT_PROVINCEADCODE = "";
  public static final String DEFAULT_PROVINCESIMPLENAME = "";
  public static final String DEFAULT_TOWN = "";
  public static final String DEFAULT_TOWNADCODE = "";
  public static final String DEFAULT_TOWNSIMPLENAME = "";
  /**
   * Boolean.valueOf(true) yields Boolean.TRUE, and DEFAULT_CHINA refers to that same instance.
   * Both flags therefore default to true, while the fields themselves start as null.
   */
  public static final Boolean DEFAULT_CHINESEMAINLAND = Boolean.valueOf(true);
  public static final Boolean DEFAULT_CHINA = DEFAULT_CHINESEMAINLAND;
  /**
   * Level k (country 1, province 2, city 3, county 4, town 5) has its name at tag 3k-2, its Adcode
   * at 3k-1 and its SimpleName at 3k. Example: county is k=4, giving tags 10, 11 and 12, which
   * match the constants below. The flags take tags 16 and 17.
   */
  public static final int TAG_CHINA = 17;
  public static final int TAG_CHINESEMAINLAND = 16;
  public static final int TAG_CITY = 7;
  public static final int TAG_CITYADCODE = 8;
  public static final int TAG_CITYSIMPLENAME = 9;
  public static final int TAG_COUNTRY = 1;
  public static final int TAG_COUNTRYADCODE = 2;
  public static final int TAG_COUNTRYSIMPLENAME = 3;
  public static final int TAG_COUNTY = 10;
  public static final int TAG_COUNTYADCODE = 11;
  public static final int TAG_COUNTYSIMPLENAME = 12;
  public static final int TAG_PROVINCE = 4;
  public static final int TAG_PROVINCEADCODE = 5;
  public static final int TAG_PROVINCESIMPLENAME = 6;
  public static final int TAG_TOWN = 13;
  public static final int TAG_TOWNADCODE = 14;
  public static final int TAG_TOWNSIMPLENAME = 15;

  /**
   * Declared first but carries tag 17; the copy constructor, fillTagValue, equals and hashCode all
   * handle it last.
   */
  @ProtoField(tag=17, type=Message.Datatype.BOOL)
  public Boolean china;

  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public String city;

  @ProtoField(tag=8, type=Message.Datatype.STRING)
  public String cityAdcode;

  @ProtoField(tag=9, type=Message.Datatype.STRING)
  public String citySimpleName;

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public String country;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String countryAdcode;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public String countrySimpleName;

  @ProtoField(tag=16, type=Message.Datatype.BOOL)
  public Boolean chineseMainLand;

  @ProtoField(tag=10, type=Message.Datatype.STRING)
  public String county;

  @ProtoField(tag=11, type=Message.Datatype.STRING)
  public String countyAdcode;

  @ProtoField(tag=12, type=Message.Datatype.STRING)
  public String countySimpleName;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public String province;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public String provinceAdcode;

  @ProtoField(tag=6, type=Message.Datatype.STRING)
  public String provinceSimpleName;

  @ProtoField(tag=13, type=Message.Datatype.STRING)
  public String town;

  @ProtoField(tag=14, type=Message.Datatype.STRING)
  public String townAdcode;

  @ProtoField(tag=15, type=Message.Datatype.STRING)
  public String townSimpleName;

  public ReGeocodePB()
  {
  }

  public ReGeocodePB(ReGeocodePB message)
  {
    // With a null source every field, including both flags, stays null rather than taking the true
    // defaults.
    super(message);
    if (message == null)
      return;
    this.country = message.country;
    this.countryAdcode = message.countryAdcode;
    this.countrySimpleName = message.countrySimpleName;
    this.province = message.province;
    this.provinceAdcode = message.provinceAdcode;
    this.provinceSimpleName = message.provinceSimpleName;
    this.city = message.city;
    this.cityAdcode = message.cityAdcode;
    this.citySimpleName = message.citySimpleName;
    this.county = message.county;
    this.countyAdcode = message.countyAdcode;
    this.countySimpleName = message.countySimpleName;
    this.town = message.town;
    this.townAdcode = message.townAdcode;
    this.townSimpleName = message.townSimpleName;
    this.chineseMainLand = message.chineseMainLand;
    this.china = message.china;
  }

  public final ReGeocodePB fillTagValue(int tag, Object value)
  {
    // Tags 1 through 16 assign and return inside the switch, and tag 17's empty case falls out to
    // the china assignment. Unknown tags return the message unchanged. Tags 16 and 17 need a
    // Boolean and tags 1 to 15 need a String; a mismatch throws ClassCastException.
    switch (tag)
    {
    default:
      return this;
    case 1:
      this.country = ((String)value);
      return this;
    case 2:
      this.countryAdcode = ((String)value);
      return this;
    case 3:
      this.countrySimpleName = ((String)value);
      return this;
    case 4:
      this.province = ((String)value);
      return this;
    case 5:
      this.provinceAdcode = ((String)value);
      return this;
    case 6:
      this.provinceSimpleName = ((String)value);
      return this;
    case 7:
      this.city = ((String)value);
      return this;
    case 8:
      this.cityAdcode = ((String)value);
      return this;
    case 9:
      this.citySimpleName = ((String)value);
      return this;
    case 10:
      this.county = ((String)value);
      return this;
    case 11:
      this.countyAdcode = ((String)value);
      return this;
    case 12:
      this.countySimpleName = ((String)value);
      return this;
    case 13:
      this.town = ((String)value);
      return this;
    case 14:
      this.townAdcode = ((String)value);
      return this;
    case 15:
      this.townSimpleName = ((String)value);
      return this;
    case 16:
      this.chineseMainLand = ((Boolean)value);
      return this;
    case 17:
    }
    this.china = ((Boolean)value);
    return this;
  }

  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof ReGeocodePB))
      return false;
    ReGeocodePB o = (ReGeocodePB)other;
    // Seventeen comparisons run in tag order and stop at the first mismatch. A null flag does not
    // count as equal to the true default.
    return (equals(this.country, o.country)) && (equals(this.countryAdcode, o.countryAdcode)) && (equals(this.countrySimpleName, o.countrySimpleName)) && (equals(this.province, o.province)) && (equals(this.provinceAdcode, o.provinceAdcode)) && (equals(this.provinceSimpleName, o.provinceSimpleName)) && (equals(this.city, o.city)) && (equals(this.cityAdcode, o.cityAdcode)) && (equals(this.citySimpleName, o.citySimpleName)) && (equals(this.county, o.county)) && (equals(this.countyAdcode, o.countyAdcode)) && (equals(this.countySimpleName, o.countySimpleName)) && (equals(this.town, o.town)) && (equals(this.townAdcode, o.townAdcode)) && (equals(this.townSimpleName, o.townSimpleName)) && (equals(this.chineseMainLand, o.chineseMainLand)) && (equals(this.china, o.china));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    // Zero marks an uncomputed hash. A nonzero cached value stays put even if a public field is
    // reassigned afterwards.
    if (result == 0)
    {
      // The country term is multiplied by 37 sixteen times in all, once at each of the following
      // steps.
      int i1 = (this.country != null ? this.country.hashCode() : 0) * 37;
      int i2 = (i1 + (this.countryAdcode != null ? this.countryAdcode.hashCode() : 0)) * 37;
      int i3 = (i2 + (this.countrySimpleName != null ? this.countrySimpleName.hashCode() : 0)) * 37;
      int i4 = (i3 + (this.province != null ? this.province.hashCode() : 0)) * 37;
      int i5 = (i4 + (this.provinceAdcode != null ? this.provinceAdcode.hashCode() : 0)) * 37;
      int i6 = (i5 + (this.provinceSimpleName != null ? this.provinceSimpleName.hashCode() : 0)) * 37;
      int i7 = (i6 + (this.city != null ? this.city.hashCode() : 0)) * 37;
      int i8 = (i7 + (this.cityAdcode != null ? this.cityAdcode.hashCode() : 0)) * 37;
      int i9 = (i8 + (this.citySimpleName != null ? this.citySimpleName.hashCode() : 0)) * 37;
      int i10 = (i9 + (this.county != null ? this.county.hashCode() : 0)) * 37;
      int i11 = (i10 + (this.countyAdcode != null ? this.countyAdcode.hashCode() : 0)) * 37;
      int i12 = (i11 + (this.countySimpleName != null ? this.countySimpleName.hashCode() : 0)) * 37;
      int i13 = (i12 + (this.town != null ? this.town.hashCode() : 0)) * 37;
      int i14 = (i13 + (this.townAdcode != null ? this.townAdcode.hashCode() : 0)) * 37;
      int i15 = (i14 + (this.townSimpleName != null ? this.townSimpleName.hashCode() : 0)) * 37;
      // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. Example: with only chineseMainLand
      // set to true, i16 is 1231*37 = 45547 and the result is 45547.
      int i16 = (i15 + (this.chineseMainLand != null ? this.chineseMainLand.hashCode() : 0)) * 37;
      // With only china set to true, the result is simply 1231, because every earlier term is 0.
      result = i16 + (this.china != null ? this.china.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
