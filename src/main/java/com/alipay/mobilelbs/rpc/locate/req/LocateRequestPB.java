/*
 * A Wire protobuf message with appKey, several identifier strings, and repeated lists of BSSID
 * strings and of WiFi, GSM and CDMA info messages, each under the tag number its TAG_ constant and
 * @ProtoField annotation give. Instances start with every field null and are filled either by the
 * copy constructor or one tag at a time through fillTagValue. equals and hashCode walk the fields
 * in tag order 1 to 10, not declaration order, so both must be extended together when a field is
 * added.
 */
package com.alipay.mobilelbs.rpc.locate.req;

import com.alipay.mobilelbs.common.service.facade.vo.CDMAInfoPB;
import com.alipay.mobilelbs.common.service.facade.vo.GSMInfoPB;
import com.alipay.mobilelbs.common.service.facade.vo.WifiInfoPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LocateRequestPB extends Message {
   public static final String DEFAULT_APDID = "";
   public static final String DEFAULT_APPKEY = "";
   public static final List<String> DEFAULT_BSSIDS = Collections.emptyList();
   public static final List<CDMAInfoPB> DEFAULT_CDMAINFOS = Collections.emptyList();
   public static final List<GSMInfoPB> DEFAULT_GSMINFOS = Collections.emptyList();
   public static final String DEFAULT_IMEI = "";
   public static final String DEFAULT_IMSI = "";
   public static final String DEFAULT_MSPTID = "";
   public static final String DEFAULT_UTDID = "";
   public static final List<WifiInfoPB> DEFAULT_WIFIINFOS = Collections.emptyList();
   public static final int TAG_APDID = 5;
   public static final int TAG_APPKEY = 1;
   public static final int TAG_BSSIDS = 2;
   public static final int TAG_CDMAINFOS = 10;
   public static final int TAG_GSMINFOS = 9;
   public static final int TAG_IMEI = 6;
   public static final int TAG_IMSI = 7;
   public static final int TAG_MSPTID = 4;
   public static final int TAG_UTDID = 3;
   public static final int TAG_WIFIINFOS = 8;
   @ProtoField(
      tag = 5,
      type = Datatype.STRING
   )
   public String apdid;
   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public String appKey;
   @ProtoField(
      label = Label.REPEATED,
      tag = 2,
      type = Datatype.STRING
   )
   public List<String> bssids;
   @ProtoField(
      label = Label.REPEATED,
      tag = 10
   )
   public List<CDMAInfoPB> cdmaInfos;
   @ProtoField(
      label = Label.REPEATED,
      tag = 9
   )
   public List<GSMInfoPB> gsmInfos;
   @ProtoField(
      tag = 6,
      type = Datatype.STRING
   )
   public String imei;
   @ProtoField(
      tag = 7,
      type = Datatype.STRING
   )
   public String imsi;
   @ProtoField(
      tag = 4,
      type = Datatype.STRING
   )
   public String mspTid;
   @ProtoField(
      tag = 3,
      type = Datatype.STRING
   )
   public String utdid;
   @ProtoField(
      label = Label.REPEATED,
      tag = 8
   )
   public List<WifiInfoPB> wifiInfos;

   /**
    * Strings are shared by reference because they are immutable, while the four lists go through
    * copyOf instead of being assigned directly; a null source leaves every field null.
    */
   public LocateRequestPB(LocateRequestPB message) {
      super(message);
      if(message != null) {
         this.appKey = message.appKey;
         this.bssids = copyOf(message.bssids);
         this.utdid = message.utdid;
         this.mspTid = message.mspTid;
         this.apdid = message.apdid;
         this.imei = message.imei;
         this.imsi = message.imsi;
         this.wifiInfos = copyOf(message.wifiInfos);
         this.gsmInfos = copyOf(message.gsmInfos);
         this.cdmaInfos = copyOf(message.cdmaInfos);
      }
   }

   public LocateRequestPB() {
   }

   /**
    * Sets the field for one tag number and returns this so calls can chain; list values pass
    * through immutableCopyOf, an unknown tag is ignored, and a value of the wrong type fails with
    * ClassCastException at the cast.
    */
   public final LocateRequestPB fillTagValue(int tag, Object value) {
      switch(tag) {
      case 1:
         this.appKey = (String)value;
         break;
      case 2:
         this.bssids = immutableCopyOf((List)value);
         break;
      case 3:
         this.utdid = (String)value;
         break;
      case 4:
         this.mspTid = (String)value;
         break;
      case 5:
         this.apdid = (String)value;
         break;
      case 6:
         this.imei = (String)value;
         break;
      case 7:
         this.imsi = (String)value;
         break;
      case 8:
         this.wifiInfos = immutableCopyOf((List)value);
         break;
      case 9:
         this.gsmInfos = immutableCopyOf((List)value);
         break;
      case 10:
         this.cdmaInfos = immutableCopyOf((List)value);
      }

      return this;
   }

   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         result = other instanceof LocateRequestPB;
         if(!result) {
            return false;
         }

         LocateRequestPB o = (LocateRequestPB)other;
         // Stops at the first field that differs, checking in tag order.
         result = this.equals(this.appKey, o.appKey) && this.equals(this.bssids, o.bssids) && this.equals(this.utdid, o.utdid) && this.equals(this.mspTid, o.mspTid) && this.equals(this.apdid, o.apdid) && this.equals(this.imei, o.imei) && this.equals(this.imsi, o.imsi) && this.equals(this.wifiInfos, o.wifiInfos) && this.equals(this.gsmInfos, o.gsmInfos) && this.equals(this.cdmaInfos, o.cdmaInfos);
      }

      return result;
   }

   public final int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         // absent strings hash to 0, absent lists to 1
         result = this.appKey != null ? this.appKey.hashCode() : 0;
         result = result * 37 + (this.bssids != null ? this.bssids.hashCode() : 1);
         result = result * 37 + (this.utdid != null ? this.utdid.hashCode() : 0);
         result = result * 37 + (this.mspTid != null ? this.mspTid.hashCode() : 0);
         result = result * 37 + (this.apdid != null ? this.apdid.hashCode() : 0);
         result = result * 37 + (this.imei != null ? this.imei.hashCode() : 0);
         result = result * 37 + (this.imsi != null ? this.imsi.hashCode() : 0);
         // With every field null the running value goes 0, 1, 37, 1369 and reaches 69343957 after
         // imsi; this wifiInfos step multiplies past Integer.MAX_VALUE and wraps to a negative
         // int, which is harmless because only equal inputs need equal hashes.
         result = result * 37 + (this.wifiInfos != null ? this.wifiInfos.hashCode() : 1);
         result = result * 37 + (this.gsmInfos != null ? this.gsmInfos.hashCode() : 1);
         result = result * 37 + (this.cdmaInfos != null ? this.cdmaInfos.hashCode() : 1);
         // Later calls reuse this cached value, and fillTagValue does not clear it, so fields
         // should not change once the message has been hashed.
         this.hashCode = result;
      }

      return result;
   }
}
