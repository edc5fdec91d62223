/*
 * Wire protobuf message for one point of interest. It has string fields for id, name, type, tel,
 * direction, address and business area, and Double fields for distance, latitude and longitude,
 * each bound to a tag from 1 to 10. It follows the same pattern as the request message: the copy
 * constructor copies references, fillTagValue sets a field by tag, and equals and hashCode cover
 * all ten fields in tag order. The hash is cached after its first nonzero computation.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class POIPB extends Message
{
  public static final String DEFAULT_ADDRESS = "";
  public static final String DEFAULT_BUSINESSAREA = "";
  public static final String DEFAULT_DIRECTION = "";
  public static final String DEFAULT_ID = "";
  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_TEL = "";
  public static final String DEFAULT_TYPE = "";
  public static final Double DEFAULT_DISTANCE = Double.valueOf(0.0D);
  public static final Double DEFAULT_LATITUDE = DEFAULT_DISTANCE;
  /**
   * DEFAULT_DISTANCE, DEFAULT_LATITUDE and DEFAULT_LONGITUDE all refer to one Double 0.0 instance.
   */
  public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
  /**
   * Tags run 1 to 10 with no gaps. Each TAG_ value must match both its field's annotation and its
   * fillTagValue case.
   */
  public static final int TAG_ADDRESS = 7;
  public static final int TAG_BUSINESSAREA = 10;
  public static final int TAG_DIRECTION = 5;
  public static final int TAG_DISTANCE = 6;
  public static final int TAG_ID = 1;
  public static final int TAG_LATITUDE = 8;
  public static final int TAG_LONGITUDE = 9;
  public static final int TAG_NAME = 2;
  public static final int TAG_TEL = 4;
  public static final int TAG_TYPE = 3;

  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public String address;

  @ProtoField(tag=10, type=Message.Datatype.STRING)
  public String businessArea;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public String direction;

  @ProtoField(tag=6, type=Message.Datatype.DOUBLE)
  public Double distance;

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public String id;

  @ProtoField(tag=8, type=Message.Datatype.DOUBLE)
  public Double latitude;

  @ProtoField(tag=9, type=Message.Datatype.DOUBLE)
  public Double longitude;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String name;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public String tel;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public String type;

  public POIPB()
  {
  }

  public POIPB(POIPB message)
  {
    // A null source skips the copying and leaves all ten fields null.
    super(message);
    if (message == null)
      return;
    this.id = message.id;
    this.name = message.name;
    this.type = message.type;
    this.tel = message.tel;
    this.direction = message.direction;
    this.distance = message.distance;
    this.address = message.address;
    this.latitude = message.latitude;
    this.longitude = message.longitude;
    this.businessArea = message.businessArea;
  }

  public final POIPB fillTagValue(int tag, Object value)
  {
    // Tags 1 through 9 assign and return inside the switch. Tag 10's empty case falls out to the
    // businessArea assignment, and any other tag returns the message unchanged. Tags 6, 8 and 9
    // need a Double and the rest need a String; any other type throws ClassCastException.
    switch (tag)
    {
    default:
      return this;
    case 1:
      this.id = ((String)value);
      return this;
    case 2:
      this.name = ((String)value);
      return this;
    case 3:
      this.type = ((String)value);
      return this;
    case 4:
      this.tel = ((String)value);
      return this;
    case 5:
      this.direction = ((String)value);
      return this;
    case 6:
      this.distance = ((Double)value);
      return this;
    case 7:
      this.address = ((String)value);
      return this;
    case 8:
      this.latitude = ((Double)value);
      return this;
    case 9:
      this.longitude = ((Double)value);
      return this;
    case 10:
    }
    this.businessArea = ((String)value);
    return this;
  }

  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof POIPB))
      return false;
    POIPB o = (POIPB)other;
    // Compares in tag order from id to businessArea and short-circuits on the first field that
    // differs.
    return (equals(this.id, o.id)) && (equals(this.name, o.name)) && (equals(this.type, o.type)) && (equals(this.tel, o.tel)) && (equals(this.direction, o.direction)) && (equals(this.distance, o.distance)) && (equals(this.address, o.address)) && (equals(this.latitude, o.latitude)) && (equals(this.longitude, o.longitude)) && (equals(this.businessArea, o.businessArea));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    // A stored 0 triggers a recompute, and a cached value is not refreshed when a public field is
    // later reassigned.
    if (result == 0)
    {
      int i1 = (this.id != null ? this.id.hashCode() : 0) * 37;
      int i2 = (i1 + (this.name != null ? this.name.hashCode() : 0)) * 37;
      int i3 = (i2 + (this.type != null ? this.type.hashCode() : 0)) * 37;
      int i4 = (i3 + (this.tel != null ? this.tel.hashCode() : 0)) * 37;
      int i5 = (i4 + (this.direction != null ? this.direction.hashCode() : 0)) * 37;
      int i6 = (i5 + (this.distance != null ? this.distance.hashCode() : 0)) * 37;
      int i7 = (i6 + (this.address != null ? this.address.hashCode() : 0)) * 37;
      int i8 = (i7 + (this.latitude != null ? this.latitude.hashCode() : 0)) * 37;
      int i9 = (i8 + (this.longitude != null ? this.longitude.hashCode() : 0)) * 37;
      // Null fields add 0. Example: with only name set, to hash h, i2 is h*37, which is multiplied
      // by 37 seven more times, giving h*37^8 wrapped to an int.
      result = i9 + (this.businessArea != null ? this.businessArea.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
