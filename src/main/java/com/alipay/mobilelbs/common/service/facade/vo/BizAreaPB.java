/*
 * Holds one named area as a Wire protobuf message: three string fields and a pair of double center
 * coordinates, numbered by tags 1 to 5. Values arrive either through the copy constructor or one
 * at a time through fillTagValue, and equals and hashCode compare and hash all five fields in tag
 * order.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BizAreaPB extends Message {

  /**
   * The DEFAULT_ constants are not assigned by this class, so every field stays null until it is
   * set.
   */
  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_CODE = "";
  public static final String DEFAULT_ADCODE = "";
  public static final Double DEFAULT_CENTERX = 0.0D;
  public static final Double DEFAULT_CENTERY = DEFAULT_CENTERX;
  /**
   * These tag numbers must match the ProtoField tags on the fields and the fillTagValue cases
   * below.
   */
  public static final int TAG_NAME = 1;
  public static final int TAG_CODE = 2;
  public static final int TAG_ADCODE = 3;
  public static final int TAG_CENTERX = 4;
  public static final int TAG_CENTERY = 5;
  @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
  )
  public String name;
  @ProtoField(
      tag = 2,
      type = Message.Datatype.STRING
  )
  public String code;
  @ProtoField(
      tag = 3,
      type = Message.Datatype.STRING
  )
  public String adcode;
  @ProtoField(
      tag = 4,
      type = Message.Datatype.DOUBLE
  )
  public Double centerX;
  @ProtoField(
      tag = 5,
      type = Message.Datatype.DOUBLE
  )
  public Double centerY;

  public BizAreaPB(BizAreaPB message) {
    super(message);
    if(message != null) {
      this.name = message.name;
      this.code = message.code;
      this.adcode = message.adcode;
      this.centerX = message.centerX;
      this.centerY = message.centerY;
    }

  }

  public BizAreaPB() {
  }

  /**
   * Sets the field for one tag and returns this so calls can chain; a tag outside 1 to 5 changes
   * nothing, and a value of the wrong type throws ClassCastException.
   */
  public final BizAreaPB fillTagValue(int tag, Object value) {
    switch(tag) {
    case 1:
      this.name = (String)value;
      break;
    case 2:
      this.code = (String)value;
      break;
    case 3:
      this.adcode = (String)value;
      break;
    case 4:
      this.centerX = (Double)value;
      break;
    case 5:
      this.centerY = (Double)value;
    }

    return this;
  }

  public final boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof BizAreaPB)) {
      return false;
    } else {
      BizAreaPB o = (BizAreaPB)other;
      return this.equals(this.name, o.name)?(this.equals(this.code, o.code)?(this.equals(this.adcode, o.adcode)?(this.equals(this.centerX, o.centerX)?this.equals(this.centerY, o.centerY):false):false):false):false;
    }
  }

  public final int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
    // fields should be set before the first call; for name "a" with all else null, 97 * 37 = 3589
    // is multiplied by 37 three more times, giving 97 * 37^4 = 181793617.
    int result = this.hashCode;
    if(result == 0) {
      result = (this.name != null?this.name.hashCode():0) * 37 + (this.code != null?this.code.hashCode():0);
      result = result * 37 + (this.adcode != null?this.adcode.hashCode():0);
      result = result * 37 + (this.centerX != null?this.centerX.hashCode():0);
      result = result * 37 + (this.centerY != null?this.centerY.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }

}
