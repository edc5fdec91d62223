/*
 * Wraps a repeated list of EntryStringString entries as a Wire message under tag 1, the layout
 * protobuf uses for a string-to-string map. The list is set by the copy constructor or by
 * fillTagValue, and equals and hashCode depend on it alone.
 */
package com.alipay.mobilelbs.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class MapStringString extends Message {

    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();

    public static final int TAG_ENTRIES = 1;

    @ProtoField(tag = 1, label = REPEATED)
    public List<EntryStringString> entries;

    public MapStringString() {
    }

    public MapStringString(MapStringString other) {
        super(other);
        if (other == null) {
            return;
        }
        this.entries = copyOf(other.entries);
    }

    public final MapStringString fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_ENTRIES:
                // The cast to a generic List is unchecked, so a list holding other element types
                // passes here and fails only when an element is read as an EntryStringString.
                this.entries = immutableCopyOf((List<EntryStringString>)value);
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapStringString)) {
            return false;
        }
        MapStringString other = (MapStringString)obj;
        return equals(entries, other.entries);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same as an empty list under the List hashCode contract,
            // so both cases cache a nonzero value.
            result = (entries != null ? entries.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }
}
