/*
 * Carries a list of EntryStringString values as a Wire protobuf message under repeated tag 1. The
 * list is the only field, so copying, filling, equality and hashing all reduce to that list.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
    public static final int TAG_ENTRIES = 1;
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
    @ProtoField(label = Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    public MapStringString(MapStringString mapStringString) {
        super(mapStringString);
        if (mapStringString != null) {
            this.entries = copyOf(mapStringString.entries);
        }
    }

    public MapStringString() {
    }

    public final MapStringString fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.entries = immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MapStringString) {
            // Equality depends on the entries list alone.
            return equals(this.entries, ((MapStringString) obj).entries);
        }
        return false;
    }

    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // A null list hashes to 1, the same value the List contract gives an empty list, so the
        // cache, where 0 means not yet computed, keeps it.
        i = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = i;
        return i;
    }
}
