/*
 * Wire protobuf message for a reverse-geocoding request, holding a workspace id, an app id, a
 * latitude, a longitude and an area level. Each field is nullable and bound to a wire tag by its
 * ProtoField annotation. The copy constructor copies field references, and fillTagValue sets one
 * field chosen by tag. equals compares all five fields, and hashCode caches its result in the
 * inherited hashCode field, so fields are best filled before the message is first hashed.
 */
package com.alipay.mobilegeocoding.rpc.geo.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReGeocodeRequestPB extends Message
{
  public static final String DEFAULT_APPID = "";
  public static final String DEFAULT_WORKSPACEID = "";
  public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
  /**
   * DEFAULT_LONGITUDE is the same Double instance as DEFAULT_LATITUDE, both 0.0.
   */
  public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
  public static final Integer DEFAULT_AREALEVEL = Integer.valueOf(0);
  /**
   * Each TAG_ value repeats the tag in its field's ProtoField annotation and in a fillTagValue
   * case; changing a tag means changing all three places.
   */
  public static final int TAG_APPID = 2;
  public static final int TAG_AREALEVEL = 5;
  public static final int TAG_LATITUDE = 3;
  public static final int TAG_LONGITUDE = 4;
  public static final int TAG_WORKSPACEID = 1;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String appId;

  @ProtoField(tag=5, type=Message.Datatype.INT32)
  public Integer areaLevel;

  @ProtoField(tag=3, type=Message.Datatype.DOUBLE)
  public Double latitude;

  @ProtoField(tag=4, type=Message.Datatype.DOUBLE)
  public Double longitude;

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public String workspaceId;

  public ReGeocodeRequestPB()
  {
  }

  public ReGeocodeRequestPB(ReGeocodeRequestPB message)
  {
    // super(message) has to come first in a Java constructor, so the null check follows it; a null
    // source leaves every field null.
    super(message);
    if (message == null)
      return;
    this.workspaceId = message.workspaceId;
    this.appId = message.appId;
    this.latitude = message.latitude;
    this.longitude = message.longitude;
    this.areaLevel = message.areaLevel;
  }

  public final ReGeocodeRequestPB fillTagValue(int tag, Object value)
  {
    // Case order does not affect dispatch. An unknown tag hits default and returns the message
    // unchanged, while tag 5's empty case leaves the switch and falls to the areaLevel assignment
    // below. A value of the wrong type throws ClassCastException, and a null value clears the
    // field.
    switch (tag)
    {
    default:
      return this;
    case 1:
      this.workspaceId = ((String)value);
      return this;
    case 2:
      this.appId = ((String)value);
      return this;
    case 3:
      this.latitude = ((Double)value);
      return this;
    case 4:
      this.longitude = ((Double)value);
      return this;
    case 5:
    }
    this.areaLevel = ((Integer)value);
    return this;
  }

  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof ReGeocodeRequestPB))
      return false;
    ReGeocodeRequestPB o = (ReGeocodeRequestPB)other;
    // Fields are compared in tag order, stopping at the first mismatch.
    return (equals(this.workspaceId, o.workspaceId)) && (equals(this.appId, o.appId)) && (equals(this.latitude, o.latitude)) && (equals(this.longitude, o.longitude)) && (equals(this.areaLevel, o.areaLevel));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    // Zero means not yet computed, so a hash that really is 0 is recomputed on each call. Once a
    // nonzero value is cached, later writes to the public fields do not change it.
    if (result == 0)
    {
      int i1 = (this.workspaceId != null ? this.workspaceId.hashCode() : 0) * 37;
      int i2 = (i1 + (this.appId != null ? this.appId.hashCode() : 0)) * 37;
      int i3 = (i2 + (this.latitude != null ? this.latitude.hashCode() : 0)) * 37;
      int i4 = (i3 + (this.longitude != null ? this.longitude.hashCode() : 0)) * 37;
      // Example: with only workspaceId set, to hash h, the result is h*37^4 = h*1874161, wrapping
      // on int overflow.
      result = i4 + (this.areaLevel != null ? this.areaLevel.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
