/*
 * Wire message for one string key and value pair. Equality compares both fields through null-aware
 * checks, and the hash is built once and then cached.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One key/value pair of MapStringString. The tree names no tags for it: key 1 and value 2, the usual
 * map-entry layout.
 */
public final class EntryStringString extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String key;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public String value;

    public EntryStringString() {
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EntryStringString)) {
            return false;
        }
        EntryStringString o = (EntryStringString) other;
        // The inherited two-argument equals treats two nulls as equal, so entries with both fields
        // unset are equal.
        return equals(this.key, o.key) && equals(this.value, o.value);
    }

    public final int hashCode() {
        int result = this.hashCode;
        // The cache uses 0 as its empty marker, so a pair that hashes to 0 is simply recomputed on
        // each call.
        if (result == 0) {
            // Key and value combine as key hash times 37 plus value hash; for example, a null key
            // gives just the value's hash.
            result = (this.key != null ? this.key.hashCode() : 0) * 37 + (this.value != null ? this.value.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
