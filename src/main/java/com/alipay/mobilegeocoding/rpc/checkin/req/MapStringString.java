/*
 * Protocol-buffer message that stands in for a string-to-string map as a repeated list of
 * `EntryStringString` pairs. It is filled by tag through `fillTagValue` or copied from another
 * instance, and it caches its hash in the `hashCode` field inherited from the Wire `Message` base.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
	public static final int TAG_ENTRIES = 1;

	public static final List<EntryStringString> DEFAULT_ENTRIES = Collections
			.emptyList();

	@ProtoField(tag = 1, label = Message.Label.REPEATED)
	public List<EntryStringString> entries;

	public MapStringString() {
	}

	public MapStringString(MapStringString builder) {
		super(builder);
		if (null == builder) {
			return;
		}
		// Takes the list through the inherited `copyOf` helper instead of assigning the builder's
		// field directly.
		this.entries = copyOf(builder.entries);
	}

	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof MapStringString)) {
			return false;
		}
		MapStringString localMapStringString = (MapStringString) obj;
		return equals(this.entries, localMapStringString.entries);
	}

	public final int hashCode() {
		int result = this.hashCode;
		if (0 != result) {
			return result;
		}
		// A null list hashes to 1, the same as an empty `List`, so both give one value. A computed
		// 0 is never cached and is worked out again on each call.
		result = null != this.entries ? this.entries.hashCode() : 1;
		this.hashCode = result;
		return result;
	}

	public final MapStringString fillTagValue(int tag, Object value) {
		switch (tag) {
		case TAG_ENTRIES:
			// Stores the decoded list through `immutableCopyOf`. The unchecked cast throws
			// `ClassCastException` if the value is not a `List`.
			entries = immutableCopyOf((List<EntryStringString>) value);
			break;
		}
		return this;
	}
}
