/*
 * Holds one CDMA cell reading as a Wire protobuf message of four int32 fields, tags 1 to 4. It is
 * built empty or copied from another instance, filled tag by tag through fillTagValue, compared
 * field by field in equals, and hashed once into a cached value.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CDMAInfoPB extends Message {

  /**
   * The defaults are all 0 but are not applied by this class, so an unset field reads as null
   * rather than 0.
   */
  public static final Integer DEFAULT_SID = 0;
  public static final Integer DEFAULT_NID = 0;
  public static final Integer DEFAULT_BSID = 0;
  public static final Integer DEFAULT_RSSI = 0;
  public static final int TAG_SID = 1;
  public static final int TAG_NID = 2;
  public static final int TAG_BSID = 3;
  public static final int TAG_RSSI = 4;
  @ProtoField(
      tag = 1,
      type = Message.Datatype.INT32
  )
  public Integer sid;
  @ProtoField(
      tag = 2,
      type = Message.Datatype.INT32
  )
  public Integer nid;
  @ProtoField(
      tag = 3,
      type = Message.Datatype.INT32
  )
  public Integer bsid;
  @ProtoField(
      tag = 4,
      type = Message.Datatype.INT32
  )
  public Integer rssi;

  public CDMAInfoPB(CDMAInfoPB message) {
    super(message);
    if(message != null) {
      this.sid = message.sid;
      this.nid = message.nid;
      this.bsid = message.bsid;
      this.rssi = message.rssi;
    }

  }

  public CDMAInfoPB() {
  }

  /**
   * Each value must be an Integer or null for its tag, else a ClassCastException is thrown; tags
   * above 4 fall through without effect.
   */
  public final CDMAInfoPB fillTagValue(int tag, Object value) {
    switch(tag) {
    case 1:
      this.sid = (Integer)value;
      break;
    case 2:
      this.nid = (Integer)value;
      break;
    case 3:
      this.bsid = (Integer)value;
      break;
    case 4:
      this.rssi = (Integer)value;
    }

    return this;
  }

  public final boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof CDMAInfoPB)) {
      return false;
    } else {
      CDMAInfoPB o = (CDMAInfoPB)other;
      // Comparison stops at the first field that differs, checked in tag order.
      return this.equals(this.sid, o.sid)?(this.equals(this.nid, o.nid)?(this.equals(this.bsid, o.bsid)?this.equals(this.rssi, o.rssi):false):false):false;
    }
  }

  public final int hashCode() {
    int result = this.hashCode;
    // With sid 1, nid 2, bsid 3 and rssi 4 the steps give 1 * 37 + 2 = 39, 39 * 37 + 3 = 1446, and
    // 1446 * 37 + 4 = 53506.
    if(result == 0) {
      result = (this.sid != null?this.sid.hashCode():0) * 37 + (this.nid != null?this.nid.hashCode():0);
      result = result * 37 + (this.bsid != null?this.bsid.hashCode():0);
      result = result * 37 + (this.rssi != null?this.rssi.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }
}
