/*
 * Wire protocol-buffer reply to a check-in, carrying a success flag, a message text and a numeric
 * status code. It is filled by tag through `fillTagValue` or copied from another instance, and it
 * caches its hash like the request message does.
 */
package com.alipay.mobilegeocoding.rpc.checkin.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckInResponsePB extends Message {
	public static final int TAG_STATUSCODE = 3;
	public static final int TAG_SUCCESS = 1;
	public static final int TAG_MESSAGE = 2;
	public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
	public static final String DEFAULT_MESSAGE = "";
	public static final Integer DEFAULT_STATUSCODE = Integer.valueOf(0);

	@ProtoField(tag = TAG_SUCCESS, type = Message.Datatype.BOOL)
	public Boolean success;

	@ProtoField(tag = TAG_MESSAGE, type = Message.Datatype.STRING)
	public String message;

	@ProtoField(tag = TAG_STATUSCODE, type = Message.Datatype.INT32)
	public Integer statusCode;

	/**
	 * Copies the three fields. A null builder leaves them all null.
	 */
	public UserCheckInResponsePB(UserCheckInResponsePB builder) {
		super(builder);
		if (null == builder) {
			return;
		}
		this.success = builder.success;
		this.message = builder.message;
		this.statusCode = builder.statusCode;
	}

	public UserCheckInResponsePB() {
	}

	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UserCheckInResponsePB)) {
			return false;
		}
		UserCheckInResponsePB localUserCheckInResponsePB = (UserCheckInResponsePB) obj;
		Boolean localBoolean = this.success;
		// The response counts as equal only when `success`, `message` and `statusCode` all match,
		// with null equal to null.
		return (equals(localBoolean, localUserCheckInResponsePB.success))
				&& (equals(this.message, localUserCheckInResponsePB.message))
				&& (equals(this.statusCode, localUserCheckInResponsePB.statusCode));
	}

	public final int hashCode() {
		int result = this.hashCode;
		if (0 != result) {
			return result;
		}
		// Hash is `(success*37 + message)*37 + statusCode`, with 0 for each null field. An
		// all-null response hashes to 0, so the cache check at the top misses and the hash is
		// worked out again each time.
		result = null != this.success ? this.success.hashCode() : 0;
		result = result * 37
				+ (null != this.message ? this.message.hashCode() : 0);
		result = result * 37
				+ (null != this.statusCode ? this.statusCode.hashCode() : 0);
		this.hashCode = result;
		return result;
	}

	/**
	 * Sets the field for tag 1, 2 or 3 and ignores any other tag. It returns this so calls can be
	 * chained.
	 */
	public final UserCheckInResponsePB fillTagValue(int tag, Object value) {
		switch (tag) {
		case TAG_SUCCESS:
			success = (Boolean) value;
			break;
		case TAG_MESSAGE:
			message = (String) value;
			break;
		case TAG_STATUSCODE:
			statusCode = (Integer) value;
		}
		return this;
	}
}
