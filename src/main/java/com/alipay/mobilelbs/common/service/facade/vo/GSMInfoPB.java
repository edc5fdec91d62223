/*
 * Holds one GSM cell reading as a Wire protobuf message with five int32 fields under tags 1 to 5.
 * Instances are built empty and filled through fillTagValue, or copied from another instance;
 * equals then compares and hashCode mixes all five fields in the same tag order.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GSMInfoPB extends Message {

  public static final Integer DEFAULT_MCC = 0;
  public static final Integer DEFAULT_MNC = 0;
  public static final Integer DEFAULT_LAC = 0;
  public static final Integer DEFAULT_CID = 0;
  public static final Integer DEFAULT_RSSI = 0;
  /**
   * Each TAG_ constant must equal the ProtoField tag on its field and the matching case in
   * fillTagValue.
   */
  public static final int TAG_MCC = 1;
  public static final int TAG_MNC = 2;
  public static final int TAG_LAC = 3;
  public static final int TAG_CID = 4;
  public static final int TAG_RSSI = 5;
  @ProtoField(
      tag = 1,
      type = Message.Datatype.INT32
  )
  public Integer mcc;
  @ProtoField(
      tag = 2,
      type = Message.Datatype.INT32
  )
  public Integer mnc;
  @ProtoField(
      tag = 3,
      type = Message.Datatype.INT32
  )
  public Integer lac;
  @ProtoField(
      tag = 4,
      type = Message.Datatype.INT32
  )
  public Integer cid;
  @ProtoField(
      tag = 5,
      type = Message.Datatype.INT32
  )
  public Integer rssi;

  /**
   * Field references are copied one by one; passing null gives an instance whose fields are all
   * null.
   */
  public GSMInfoPB(GSMInfoPB message) {
    super(message);
    if(message != null) {
      this.mcc = message.mcc;
      this.mnc = message.mnc;
      this.lac = message.lac;
      this.cid = message.cid;
      this.rssi = message.rssi;
    }

  }

  public GSMInfoPB() {
  }

  /**
   * A call with tag 6 or higher leaves the instance unchanged but still returns it.
   */
  public final GSMInfoPB fillTagValue(int tag, Object value) {
    switch(tag) {
    case 1:
      this.mcc = (Integer)value;
      break;
    case 2:
      this.mnc = (Integer)value;
      break;
    case 3:
      this.lac = (Integer)value;
      break;
    case 4:
      this.cid = (Integer)value;
      break;
    case 5:
      this.rssi = (Integer)value;
    }

    return this;
  }

  public final boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof GSMInfoPB)) {
      return false;
    } else {
      GSMInfoPB o = (GSMInfoPB)other;
      return this.equals(this.mcc, o.mcc)?(this.equals(this.mnc, o.mnc)?(this.equals(this.lac, o.lac)?(this.equals(this.cid, o.cid)?this.equals(this.rssi, o.rssi):false):false):false):false;
    }
  }

  public final int hashCode() {
    // The hash is stored in the inherited hashCode field once nonzero, so later assignments to the
    // public fields do not change it; with mcc 1 and the rest null it is 37 multiplied by 37 three
    // more times, 37^4 = 1874161.
    int result = this.hashCode;
    if(result == 0) {
      result = (this.mcc != null?this.mcc.hashCode():0) * 37 + (this.mnc != null?this.mnc.hashCode():0);
      result = result * 37 + (this.lac != null?this.lac.hashCode():0);
      result = result * 37 + (this.cid != null?this.cid.hashCode():0);
      result = result * 37 + (this.rssi != null?this.rssi.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }

}
