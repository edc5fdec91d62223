/*
 * Carries one Bluetooth device record as a Wire protobuf message with three string fields under
 * tags 1 to 3. Fields are filled by the copy constructor or by fillTagValue, and equals and
 * hashCode both cover all three fields in tag order.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothDevicePB extends Message {

  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_ADDRESS = "";
  public static final String DEFAULT_UUID = "";
  public static final int TAG_NAME = 1;
  public static final int TAG_ADDRESS = 2;
  public static final int TAG_UUID = 3;
  @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
  )
  public String name;
  @ProtoField(
      tag = 2,
      type = Message.Datatype.STRING
  )
  public String address;
  @ProtoField(
      tag = 3,
      type = Message.Datatype.STRING
  )
  public String uuid;

  /**
   * A null message yields an instance with all fields null; otherwise the three string references
   * are taken over.
   */
  public BluetoothDevicePB(BluetoothDevicePB message) {
    super(message);
    if(message != null) {
      this.name = message.name;
      this.address = message.address;
      this.uuid = message.uuid;
    }

  }

  public BluetoothDevicePB() {
  }

  /**
   * Unknown tags are ignored and the instance is returned for chaining; a non-String value throws
   * ClassCastException.
   */
  public final BluetoothDevicePB fillTagValue(int tag, Object value) {
    switch(tag) {
    case 1:
      this.name = (String)value;
      break;
    case 2:
      this.address = (String)value;
      break;
    case 3:
      this.uuid = (String)value;
    }

    return this;
  }

  public final boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof BluetoothDevicePB)) {
      return false;
    } else {
      BluetoothDevicePB o = (BluetoothDevicePB)other;
      return this.equals(this.name, o.name)?(this.equals(this.address, o.address)?this.equals(this.uuid, o.uuid):false):false;
    }
  }

  public final int hashCode() {
    // A computed hash of 0 is not cached and is recomputed on each call; with only address set to
    // "a", the steps give 0 * 37 + 97 = 97, then 97 * 37 = 3589.
    int result = this.hashCode;
    if(result == 0) {
      result = (this.name != null?this.name.hashCode():0) * 37 + (this.address != null?this.address.hashCode():0);
      result = result * 37 + (this.uuid != null?this.uuid.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }
}
