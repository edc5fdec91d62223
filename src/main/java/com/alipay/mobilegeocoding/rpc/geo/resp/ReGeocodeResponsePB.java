/*
 * Wire protobuf message for the full reverse-geocoding response. It carries a status code, an info
 * string, a nested ReGeocodePB, repeated lists of POIPB, RoadPB and RoadInterPB, and a formatted
 * address. The copy constructor shares the nested message and passes the lists through copyOf.
 * fillTagValue stores lists through immutableCopyOf, and equals and hashCode walk all seven fields
 * in tag order, delegating to the nested message and the lists.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReGeocodeResponsePB extends Message
{
  public static final String DEFAULT_FORMATADDRESS = "";
  public static final String DEFAULT_INFO = "";
  public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
  /**
   * The list defaults come from Collections.emptyList(), an immutable shared empty list, whereas
   * the fields start as null.
   */
  public static final List<POIPB> DEFAULT_POIS = Collections.emptyList();
  public static final List<RoadPB> DEFAULT_ROADS = Collections.emptyList();
  public static final List<RoadInterPB> DEFAULT_ROADINTERS = Collections.emptyList();
  public static final int TAG_FORMATADDRESS = 7;
  public static final int TAG_INFO = 2;
  public static final int TAG_POIS = 4;
  public static final int TAG_REGEOCODE = 3;
  public static final int TAG_ROADINTERS = 6;
  public static final int TAG_ROADS = 5;
  public static final int TAG_STATUS = 1;

  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public String formatAddress;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String info;

  @ProtoField(label=Message.Label.REPEATED, tag=4)
  public List<POIPB> pois;

  @ProtoField(tag=3)
  public ReGeocodePB reGeocode;

  @ProtoField(label=Message.Label.REPEATED, tag=6)
  public List<RoadInterPB> roadInters;

  @ProtoField(label=Message.Label.REPEATED, tag=5)
  public List<RoadPB> roads;

  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public Integer status;

  public ReGeocodeResponsePB()
  {
  }

  public ReGeocodeResponsePB(ReGeocodeResponsePB message)
  {
    super(message);
    if (message == null)
      return;
    this.status = message.status;
    this.info = message.info;
    // Only the reference is copied, so the copy and the source share one ReGeocodePB instance.
    this.reGeocode = message.reGeocode;
    this.pois = copyOf(message.pois);
    this.roads = copyOf(message.roads);
    this.roadInters = copyOf(message.roadInters);
    this.formatAddress = message.formatAddress;
  }

  public final ReGeocodeResponsePB fillTagValue(int tag, Object value)
  {
    // Tags 4 to 6 cast to a raw List, so element types are not checked here. Tag 7's empty case
    // falls out to the formatAddress assignment, and unknown tags return the message unchanged.
    switch (tag)
    {
    default:
      return this;
    case 1:
      this.status = ((Integer)value);
      return this;
    case 2:
      this.info = ((String)value);
      return this;
    case 3:
      this.reGeocode = ((ReGeocodePB)value);
      return this;
    case 4:
      this.pois = immutableCopyOf((List)value);
      return this;
    case 5:
      this.roads = immutableCopyOf((List)value);
      return this;
    case 6:
      this.roadInters = immutableCopyOf((List)value);
      return this;
    case 7:
    }
    this.formatAddress = ((String)value);
    return this;
  }

  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof ReGeocodeResponsePB))
      return false;
    ReGeocodeResponsePB o = (ReGeocodeResponsePB)other;
    // The nested reGeocode is compared with ReGeocodePB.equals, and the lists are compared with
    // List.equals, which checks elements pairwise in order.
    return (equals(this.status, o.status)) && (equals(this.info, o.info)) && (equals(this.reGeocode, o.reGeocode)) && (equals(this.pois, o.pois)) && (equals(this.roads, o.roads)) && (equals(this.roadInters, o.roadInters)) && (equals(this.formatAddress, o.formatAddress));
  }

  public final int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      int i1 = (this.status != null ? this.status.hashCode() : 0) * 37;
      int i2 = (i1 + (this.info != null ? this.info.hashCode() : 0)) * 37;
      // The nested message computes and caches its own hash here.
      int i3 = (i2 + (this.reGeocode != null ? this.reGeocode.hashCode() : 0)) * 37;
      // absent repeated fields contribute 1 rather than 0
      int i4 = (i3 + (this.pois != null ? this.pois.hashCode() : 1)) * 37;
      // An empty List also hashes to 1 under the List contract, so a null list and an empty list
      // add the same amount.
      int i5 = (i4 + (this.roads != null ? this.roads.hashCode() : 1)) * 37;
      int i6 = (i5 + (this.roadInters != null ? this.roadInters.hashCode() : 1)) * 37;
      result = i6 + (this.formatAddress != null ? this.formatAddress.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
