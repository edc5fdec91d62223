/*
 * Bundles one location report as a Wire protobuf message: position and motion doubles under tags 1
 * to 6, lists of BluetoothDevicePB, GSMInfoPB, WifiInfoPB and CDMAInfoPB readings under tags 7 to
 * 10, a MapStringString of extra info under tag 11, address strings under tags 12 to 22, BizAreaPB
 * areas under tag 23 and a realTime flag under tag 24. The nested message classes are held only
 * through these lists. Fields are filled through the copy constructor or tag by tag through
 * fillTagValue, and equals and hashCode walk all 24 fields in tag order.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.alipay.mobilelbs.rpc.checkin.req.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LocationPB extends Message {

  /**
   * Each DEFAULT_ double is assigned from the previous one, so all six share the single boxed 0.0
   * instance; none of the defaults is applied to the fields by this class.
   */
  public static final Double DEFAULT_LONGITUDE = 0.0D;
  public static final Double DEFAULT_LATITUDE = DEFAULT_LONGITUDE;
  public static final Double DEFAULT_ALTITUDE = DEFAULT_LATITUDE;
  public static final Double DEFAULT_ACCURACY = DEFAULT_ALTITUDE;
  public static final Double DEFAULT_SPEED = DEFAULT_ACCURACY;
  public static final Double DEFAULT_DIRECTION = DEFAULT_SPEED;
  /**
   * The default lists come from Collections.emptyList, which is immutable.
   */
  public static final List<BluetoothDevicePB> DEFAULT_BLUETOOTHDEVICES = Collections.emptyList();
  public static final List<GSMInfoPB> DEFAULT_GSMINFOS = Collections.emptyList();
  public static final List<WifiInfoPB> DEFAULT_WIFIINFOS = Collections.emptyList();
  public static final List<CDMAInfoPB> DEFAULT_CDMAINFOS = Collections.emptyList();
  public static final String DEFAULT_ADCODE = "";
  public static final String DEFAULT_ADDRESS = "";
  public static final String DEFAULT_CITY = "";
  public static final String DEFAULT_CITYCODE = "";
  public static final String DEFAULT_DISTRICT = "";
  public static final String DEFAULT_DISTRICTCODE = "";
  public static final String DEFAULT_PROVINCE = "";
  public static final String DEFAULT_PROVINCEADCODE = "";
  public static final String DEFAULT_STREET = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_COUNTRYCODE = "";
  public static final List<BizAreaPB> DEFAULT_BIZAREAS = Collections.emptyList();
  /**
   * realTime is the only default that is neither zero nor empty.
   */
  public static final Boolean DEFAULT_REALTIME = true;
  /**
   * Tags run 1 to 24 without gaps and must stay equal to the ProtoField tags and the fillTagValue
   * cases.
   */
  public static final int TAG_LONGITUDE = 1;
  public static final int TAG_LATITUDE = 2;
  public static final int TAG_ALTITUDE = 3;
  public static final int TAG_ACCURACY = 4;
  public static final int TAG_SPEED = 5;
  public static final int TAG_DIRECTION = 6;
  public static final int TAG_BLUETOOTHDEVICES = 7;
  public static final int TAG_GSMINFOS = 8;
  public static final int TAG_WIFIINFOS = 9;
  public static final int TAG_CDMAINFOS = 10;
  public static final int TAG_EXTRAINFOS = 11;
  public static final int TAG_ADCODE = 12;
  public static final int TAG_ADDRESS = 13;
  public static final int TAG_CITY = 14;
  public static final int TAG_CITYCODE = 15;
  public static final int TAG_DISTRICT = 16;
  public static final int TAG_DISTRICTCODE = 17;
  public static final int TAG_PROVINCE = 18;
  public static final int TAG_PROVINCEADCODE = 19;
  public static final int TAG_STREET = 20;
  public static final int TAG_COUNTRY = 21;
  public static final int TAG_COUNTRYCODE = 22;
  public static final int TAG_BIZAREAS = 23;
  public static final int TAG_REALTIME = 24;
  /**
   * Longitude and latitude are plain boxed doubles with no unit or range checks in this class.
   */
  @ProtoField(
      tag = 1,
      type = Message.Datatype.DOUBLE
  )
  public Double longitude;
  @ProtoField(
      tag = 2,
      type = Message.Datatype.DOUBLE
  )
  public Double latitude;
  @ProtoField(
      tag = 3,
      type = Message.Datatype.DOUBLE
  )
  public Double altitude;
  @ProtoField(
      tag = 4,
      type = Message.Datatype.DOUBLE
  )
  public Double accuracy;
  @ProtoField(
      tag = 5,
      type = Message.Datatype.DOUBLE
  )
  public Double speed;
  @ProtoField(
      tag = 6,
      type = Message.Datatype.DOUBLE
  )
  public Double direction;
  @ProtoField(
      label = Message.Label.REPEATED,
      tag = 7
  )
  public List<BluetoothDevicePB> bluetoothDevices;
  @ProtoField(
      label = Message.Label.REPEATED,
      tag = 8
  )
  public List<GSMInfoPB> gsmInfos;
  @ProtoField(
      label = Message.Label.REPEATED,
      tag = 9
  )
  public List<WifiInfoPB> wifiInfos;
  @ProtoField(
      label = Message.Label.REPEATED,
      tag = 10
  )
  public List<CDMAInfoPB> cdmaInfos;
  /**
   * extraInfos is a single nested message, not a repeated field, and the copy constructor shares
   * its reference.
   */
  @ProtoField(tag = 11)
  public MapStringString extraInfos;
  @ProtoField(
      tag = 12,
      type = Message.Datatype.STRING
  )
  public String adCode;
  @ProtoField(
      tag = 13,
      type = Message.Datatype.STRING
  )
  public String address;
  @ProtoField(
      tag = 14,
      type = Message.Datatype.STRING
  )
  public String city;
  @ProtoField(
      tag = 15,
      type = Message.Datatype.STRING
  )
  public String cityCode;
  @ProtoField(
      tag = 16,
      type = Message.Datatype.STRING
  )
  public String district;
  @ProtoField(
      tag = 17,
      type = Message.Datatype.STRING
  )
  public String districtCode;
  @ProtoField(
      tag = 18,
      type = Message.Datatype.STRING
  )
  public String province;
  @ProtoField(
      tag = 19,
      type = Message.Datatype.STRING
  )
  public String provinceAdCode;
  @ProtoField(
      tag = 20,
      type = Message.Datatype.STRING
  )
  public String street;
  @ProtoField(
      tag = 21,
      type = Message.Datatype.STRING
  )
  public String country;
  @ProtoField(
      tag = 22,
      type = Message.Datatype.STRING
  )
  public String countryCode;
  /**
   * bizAreas is the only repeated field outside tags 7 to 10.
   */
  @ProtoField(
      label = Message.Label.REPEATED,
      tag = 23
  )
  public List<BizAreaPB> bizAreas;
  /**
   * realTime is boxed, so an unset flag is null rather than the default true.
   */
  @ProtoField(
      tag = 24,
      type = Message.Datatype.BOOL
  )
  public Boolean realTime;

  /**
   * Scalar, string and extraInfos references are assigned directly, while the five list fields go
   * through copyOf; a null message leaves everything null.
   */
  public LocationPB(LocationPB message) {
    super(message);
    if(message != null) {
      this.longitude = message.longitude;
      this.latitude = message.latitude;
      this.altitude = message.altitude;
      this.accuracy = message.accuracy;
      this.speed = message.speed;
      this.direction = message.direction;
      this.bluetoothDevices = copyOf(message.bluetoothDevices);
      this.gsmInfos = copyOf(message.gsmInfos);
      this.wifiInfos = copyOf(message.wifiInfos);
      this.cdmaInfos = copyOf(message.cdmaInfos);
      this.extraInfos = message.extraInfos;
      this.adCode = message.adCode;
      this.address = message.address;
      this.city = message.city;
      this.cityCode = message.cityCode;
      this.district = message.district;
      this.districtCode = message.districtCode;
      this.province = message.province;
      this.provinceAdCode = message.provinceAdCode;
      this.street = message.street;
      this.country = message.country;
      this.countryCode = message.countryCode;
      this.bizAreas = copyOf(message.bizAreas);
      this.realTime = message.realTime;
    }

  }

  public LocationPB() {
  }

  /**
   * Dispatches on the tag to set one field and returns this; unknown tags are ignored and a value
   * of the wrong class throws ClassCastException.
   */
  public final LocationPB fillTagValue(int tag, Object value) {
    switch(tag) {
    case 1:
      this.longitude = (Double)value;
      break;
    case 2:
      this.latitude = (Double)value;
      break;
    case 3:
      this.altitude = (Double)value;
      break;
    case 4:
      this.accuracy = (Double)value;
      break;
    case 5:
      this.speed = (Double)value;
      break;
    case 6:
      this.direction = (Double)value;
      break;
    case 7:
      // List values pass through immutableCopyOf after a raw List cast, so the element type is not
      // checked here.
      this.bluetoothDevices = immutableCopyOf((List)value);
      break;
    case 8:
      this.gsmInfos = immutableCopyOf((List)value);
      break;
    case 9:
      this.wifiInfos = immutableCopyOf((List)value);
      break;
    case 10:
      this.cdmaInfos = immutableCopyOf((List)value);
      break;
    case 11:
      // Tag 11 takes a whole MapStringString, replacing any earlier one.
      this.extraInfos = (MapStringString)value;
      break;
    case 12:
      this.adCode = (String)value;
      break;
    case 13:
      this.address = (String)value;
      break;
    case 14:
      this.city = (String)value;
      break;
    case 15:
      this.cityCode = (String)value;
      break;
    case 16:
      this.district = (String)value;
      break;
    case 17:
      this.districtCode = (String)value;
      break;
    case 18:
      this.province = (String)value;
      break;
    case 19:
      this.provinceAdCode = (String)value;
      break;
    case 20:
      this.street = (String)value;
      break;
    case 21:
      this.country = (String)value;
      break;
    case 22:
      this.countryCode = (String)value;
      break;
    case 23:
      this.bizAreas = immutableCopyOf((List)value);
      break;
    case 24:
      // Any tag past 24 reaches the end of the switch without a match.
      this.realTime = (Boolean)value;
    }

    return this;
  }

  public final boolean equals(Object other) {
    // Identity and type checks come first; null fails instanceof and returns false, and since the
    // class is final only LocationPB objects get past it.
    if(other == this) {
      return true;
    } else if(!(other instanceof LocationPB)) {
      return false;
    } else {
      LocationPB o = (LocationPB)other;
      // Fields are compared one at a time in tag order through the inherited two-argument equals,
      // and the first mismatch short-circuits the nested conditionals to false.
      return (this.equals(this.longitude, o.longitude)?(this.equals(this.latitude, o.latitude)?(this.equals(this.altitude, o.altitude)?(this.equals(this.accuracy, o.accuracy)?(this.equals(this.speed, o.speed)?(this.equals(this.direction, o.direction)?(this.equals(this.bluetoothDevices, o.bluetoothDevices)?(this.equals(this.gsmInfos, o.gsmInfos)?(this.equals(this.wifiInfos, o.wifiInfos)?(this.equals(this.cdmaInfos, o.cdmaInfos)?(this.equals(this.extraInfos, o.extraInfos)?(this.equals(this.adCode, o.adCode)?(this.equals(this.address, o.address)?(this.equals(this.city, o.city)?(this.equals(this.cityCode, o.cityCode)?(this.equals(this.district, o.district)?(this.equals(this.districtCode, o.districtCode)?(this.equals(this.province, o.province)?(this.equals(this.provinceAdCode, o.provinceAdCode)?(this.equals(this.street, o.street)?(this.equals(this.country, o.country)?(this.equals(this.countryCode, o.countryCode)?(this.equals(this.bizAreas, o.bizAreas)?this.equals(this.realTime, o.realTime):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false);
    }
  }

  public final int hashCode() {
    // The result is cached in the inherited hashCode field once it is nonzero and is not reset
    // when a public field changes, so all fields should be set before the first call.
    int result = this.hashCode;
    if(result == 0) {
      // Each step multiplies the running result by 37 and adds the next field's hash in tag order;
      // a null scalar or string field adds 0.
      result = (this.longitude != null?this.longitude.hashCode():0) * 37 + (this.latitude != null?this.latitude.hashCode():0);
      result = result * 37 + (this.altitude != null?this.altitude.hashCode():0);
      result = result * 37 + (this.accuracy != null?this.accuracy.hashCode():0);
      result = result * 37 + (this.speed != null?this.speed.hashCode():0);
      result = result * 37 + (this.direction != null?this.direction.hashCode():0);
      // A null list adds 1, which equals the List hashCode of an empty list, so a null list and an
      // empty list add the same amount.
      result = result * 37 + (this.bluetoothDevices != null?this.bluetoothDevices.hashCode():1);
      result = result * 37 + (this.gsmInfos != null?this.gsmInfos.hashCode():1);
      result = result * 37 + (this.wifiInfos != null?this.wifiInfos.hashCode():1);
      result = result * 37 + (this.cdmaInfos != null?this.cdmaInfos.hashCode():1);
      result = result * 37 + (this.extraInfos != null?this.extraInfos.hashCode():0);
      result = result * 37 + (this.adCode != null?this.adCode.hashCode():0);
      result = result * 37 + (this.address != null?this.address.hashCode():0);
      result = result * 37 + (this.city != null?this.city.hashCode():0);
      result = result * 37 + (this.cityCode != null?this.cityCode.hashCode():0);
      result = result * 37 + (this.district != null?this.district.hashCode():0);
      result = result * 37 + (this.districtCode != null?this.districtCode.hashCode():0);
      result = result * 37 + (this.province != null?this.province.hashCode():0);
      result = result * 37 + (this.provinceAdCode != null?this.provinceAdCode.hashCode():0);
      result = result * 37 + (this.street != null?this.street.hashCode():0);
      result = result * 37 + (this.country != null?this.country.hashCode():0);
      result = result * 37 + (this.countryCode != null?this.countryCode.hashCode():0);
      // bizAreas follows the same rule as the other lists, adding 1 when null.
      result = result * 37 + (this.bizAreas != null?this.bizAreas.hashCode():1);
      result = result * 37 + (this.realTime != null?this.realTime.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }

}
