/*
 * A one-field Wire protobuf message carrying appKey under tag 1. It can be built empty, copied
 * from another instance, or filled tag by tag through fillTagValue, and it compares and hashes by
 * appKey alone.
 */
package com.alipay.mobilelbs.rpc.locate.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IpLocateRequestPB extends Message {
   public static final String DEFAULT_APPKEY = "";
   public static final int TAG_APPKEY = 1;
   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public String appKey;

   public IpLocateRequestPB(IpLocateRequestPB message) {
      super(message);
      if(message != null) {
         this.appKey = message.appKey;
      }
   }

   public IpLocateRequestPB() {
   }

   public final IpLocateRequestPB fillTagValue(int tag, Object value) {
      if(tag == 1) {
         // Any tag other than 1 is ignored, and a non-String value throws ClassCastException at
         // this cast.
         this.appKey = (String)value;
      }

      return this;
   }

   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         result = other instanceof IpLocateRequestPB;
         if(!result) {
            return false;
         }

         result = this.equals(this.appKey, ((IpLocateRequestPB)other).appKey);
      }

      return result;
   }

   public final int hashCode() {
      // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so
      // a null appKey, which hashes to 0, is recomputed on every call; fillTagValue does not reset
      // the cache.
      int result = this.hashCode;
      if(result == 0) {
         String appKey = this.appKey;
         if(appKey != null) {
            result = appKey.hashCode();
         } else {
            result = 0;
         }

         this.hashCode = result;
      }

      return result;
   }
}
