/*
 * Wire protocol-buffer request that sends a user check-in: identity strings, time, coordinates,
 * IP, and lists of Wi-Fi, CDMA, GSM and Bluetooth readings. It also carries a `MapStringString` of
 * extra key/value data, so it depends on that class for tag 15. Instances are built field by
 * field, through the copy constructor, or by repeated `fillTagValue` calls, one per decoded tag.
 * `equals` and `hashCode` cover the fields in tag order 1 to 15. `hashCode` caches its result in
 * the inherited `hashCode` field.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.alipay.mobilegeocoding.common.service.facade.vo.BluetoothInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.CDMAInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.GSMInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserCheckInRequestPB extends Message {
	/**
	 * Tag numbers fix each field's position on the wire and are the keys `fillTagValue` switches
	 * on. They are declared out of numeric order, but only the values matter, and each of 1 to 15
	 * is used once.
	 */
	public static final int TAG_APPKEY = 5;
	public static final int TAG_APPID = 2;
	public static final int TAG_SOURCE = 4;
	public static final int TAG_USERID = 3;
	public static final int TAG_WORKSPACEID = 1;
	public static final int TAG_CHECKINTIME = 6;
	public static final int TAG_BLUETOOTHINFOS = 14;
	public static final int TAG_CDMAINFOS = 12;
	public static final int TAG_IP = 10;
	public static final int TAG_LATITUDE = 7;
	public static final int TAG_LONGITUDE = 8;
	public static final int TAG_RELOCATION = 9;
	public static final int TAG_GSMINFOS = 13;
	public static final int TAG_WIFIINFOS = 11;
	public static final int TAG_EXTRAINFOS = 15;
	/**
	 * Defaults match each field's proto type, such as an empty string, 0 or false. The fields
	 * themselves start as null until set.
	 */
	public static final String DEFAULT_APPKEY = "";
	public static final String DEFAULT_APPID = "";
	public static final String DEFAULT_SOURCE = "";
	public static final String DEFAULT_USERID = "";
	public static final String DEFAULT_WORKSPACEID = "";
	public static final Long DEFAULT_CHECKINTIME = Long.valueOf(0L);
	public static final String DEFAULT_IP = "";
	public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
	public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
	public static final Boolean DEFAULT_RELOCATION = Boolean.valueOf(false);

	@ProtoField(tag = TAG_WORKSPACEID, type = Message.Datatype.STRING)
	public String workspaceId;

	@ProtoField(tag = TAG_APPID, type = Message.Datatype.STRING)
	public String appId;

	@ProtoField(tag = TAG_USERID, type = Message.Datatype.STRING)
	public String userId;

	@ProtoField(tag = TAG_SOURCE, type = Message.Datatype.STRING)
	public String source;

	@ProtoField(tag = TAG_APPKEY, type = Message.Datatype.STRING)
	public String appKey;

	// event information
	@ProtoField(tag = TAG_CHECKINTIME, type = Message.Datatype.INT64)
	public Long checkInTime;

	@ProtoField(tag = TAG_LATITUDE, type = Message.Datatype.DOUBLE)
	public Double latitude;

	@ProtoField(tag = TAG_LONGITUDE, type = Message.Datatype.DOUBLE)
	public Double longitude;

	@ProtoField(tag = TAG_RELOCATION, type = Message.Datatype.BOOL)
	public Boolean relocation;

	@ProtoField(tag = TAG_IP, type = Message.Datatype.STRING)
	public String ip;

	public static final List<WifiInfoPB> DEFAULT_WIFIINFOS = Collections
			.emptyList();

	// detail location information
	@ProtoField(tag = TAG_WIFIINFOS, label = Message.Label.REPEATED)
	public List<WifiInfoPB> wifiInfos;

	public static final List<CDMAInfoPB> DEFAULT_CDMAINFOS = Collections
			.emptyList();

	@ProtoField(tag = TAG_CDMAINFOS, label = Message.Label.REPEATED)
	public List<CDMAInfoPB> cdmaInfos;

	public static final List<GSMInfoPB> DEFAULT_GSMINFOS = Collections
			.emptyList();

	/**
	 * The literal 13 is the same value as `TAG_GSMINFOS`.
	 */
	@ProtoField(tag = 13, label = Message.Label.REPEATED)
	public List<GSMInfoPB> gsmInfos;

	public static final List<BluetoothInfoPB> DEFAULT_BLUETOOTHINFOS = Collections
			.emptyList();

	@ProtoField(tag = TAG_BLUETOOTHINFOS, label = Message.Label.REPEATED)
	public List<BluetoothInfoPB> bluetoothInfos;

	/**
	 * No `Datatype` is given, so this field is a nested message of type `MapStringString`.
	 */
	@ProtoField(tag = TAG_EXTRAINFOS)
	public MapStringString extraInfos;

	public UserCheckInRequestPB() {
	}

	/**
	 * Copies every field from the given request. A null builder leaves all fields null, after the
	 * base constructor has been handed it.
	 */
	public UserCheckInRequestPB(UserCheckInRequestPB builder) {
		super(builder);
		if (null == builder) {
			return;
		}
		this.workspaceId = builder.workspaceId;
		this.appId = builder.appId;
		this.userId = builder.userId;
		this.source = builder.source;
		this.appKey = builder.appKey;
		this.checkInTime = builder.checkInTime;
		this.latitude = builder.latitude;
		this.longitude = builder.longitude;
		this.relocation = builder.relocation;
		this.ip = builder.ip;
		// The four repeated fields go through the inherited `copyOf` helper. The other fields are
		// assigned directly.
		this.wifiInfos = copyOf(builder.wifiInfos);
		this.cdmaInfos = copyOf(builder.cdmaInfos);
		this.gsmInfos = copyOf(builder.gsmInfos);
		this.bluetoothInfos = copyOf(builder.bluetoothInfos);
		// The extra-info map is assigned by reference, so this request and the builder hold the
		// same `MapStringString` instance.
		this.extraInfos = builder.extraInfos;
	}

	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UserCheckInRequestPB)) {
			return false;
		}
		UserCheckInRequestPB localUserCheckInRequestPB = (UserCheckInRequestPB) obj;
		// Two requests are equal only if all fifteen fields match under the base null-aware
		// `equals`. The chain stops at the first field that differs.
		return (equals(this.workspaceId, localUserCheckInRequestPB.workspaceId))
				&& (equals(this.appId, localUserCheckInRequestPB.appId))
				&& (equals(this.userId, localUserCheckInRequestPB.userId))
				&& (equals(this.source, localUserCheckInRequestPB.source))
				&& (equals(this.appKey, localUserCheckInRequestPB.appKey))
				&& (equals(this.checkInTime, localUserCheckInRequestPB.checkInTime))
				&& (equals(this.latitude, localUserCheckInRequestPB.latitude))
				&& (equals(this.longitude, localUserCheckInRequestPB.longitude))
				&& (equals(this.relocation, localUserCheckInRequestPB.relocation))
				&& (equals(this.ip, localUserCheckInRequestPB.ip))
				&& (equals(this.wifiInfos, localUserCheckInRequestPB.wifiInfos))
				&& (equals(this.cdmaInfos, localUserCheckInRequestPB.cdmaInfos))
				&& (equals(this.gsmInfos, localUserCheckInRequestPB.gsmInfos))
				&& (equals(this.bluetoothInfos, localUserCheckInRequestPB.bluetoothInfos))
				&& (equals(this.extraInfos, localUserCheckInRequestPB.extraInfos));
	}

	/**
	 * Folds the fields in tag order with multiplier 37. Null scalars and the null map add 0, and
	 * null lists add 1. For example, with every field null the first ten steps stay 0, then the
	 * lists give 1, 38, 1407 and 52060, and the map gives 52060*37 = 1926220. A result of 0 is not
	 * cached, so it is worked out again on each call.
	 */
	public final int hashCode() {
		int result = this.hashCode;
		if (0 != result) {
			return result;
		}
		result = null != this.workspaceId ? this.workspaceId.hashCode() : 0;
		result = result * 37
				+ (null != this.appId ? this.appId.hashCode() : 0);
		result = result * 37
				+ (null != this.userId ? this.userId.hashCode() : 0);
		result = result * 37
				+ (null != this.source ? this.source.hashCode() : 0);
		result = result * 37
				+ (null != this.appKey ? this.appKey.hashCode() : 0);
		result = result * 37
				+ (null != this.checkInTime ? this.checkInTime.hashCode() : 0);
		result = result * 37
				+ (null != this.latitude ? this.latitude.hashCode() : 0);
		result = result * 37
				+ (null != this.longitude ? this.longitude.hashCode() : 0);
		result = result
				* 37
				+ (null != this.relocation ? this.relocation.hashCode() : 0);
		result = result * 37 + (null != this.ip ? this.ip.hashCode() : 0);
		result = result * 37
				+ (null != this.wifiInfos ? this.wifiInfos.hashCode() : 1);
		result = result * 37
				+ (null != this.cdmaInfos ? this.cdmaInfos.hashCode() : 1);
		result = result * 37
				+ (null != this.gsmInfos ? this.gsmInfos.hashCode() : 1);
		result = result
				* 37
				+ (null != this.bluetoothInfos ? this.bluetoothInfos.hashCode() : 1);
		result = result * 37
				+ (null != this.extraInfos ? this.extraInfos.hashCode() : 0);
		// Stores the result so later calls return it without walking the lists again. This holds
		// only while the fields are not changed after the first call.
		this.hashCode = result;
		return result;
	}

	/**
	 * Called once per decoded field with its tag and value. It casts the value to that field's
	 * type and returns this, so calls can be chained. An unknown tag leaves the message unchanged.
	 * A value of the wrong type throws `ClassCastException`.
	 */
	public final UserCheckInRequestPB fillTagValue(int tag, Object value) {
		switch (tag) {
		case TAG_WORKSPACEID:
			workspaceId = (String) value;
			break;
		case TAG_APPID:
			appId = (String) value;
			break;
		case TAG_USERID:
			userId = (String) value;
			break;
		case TAG_SOURCE:
			source = (String) value;
			break;
		case TAG_APPKEY:
			appKey = (String) value;
			break;
		case TAG_CHECKINTIME:
			checkInTime = (Long) value;
			break;
		case TAG_LATITUDE:
			latitude = (Double) value;
			break;
		case TAG_LONGITUDE:
			longitude = (Double) value;
			break;
		case TAG_RELOCATION:
			relocation = (Boolean) value;
			break;
		case TAG_IP:
			ip = (String) value;
			break;
		// Repeated fields are stored through `immutableCopyOf` rather than holding the decoder's
		// list directly.
		case TAG_WIFIINFOS:
			wifiInfos = immutableCopyOf((List<WifiInfoPB>) value);
			break;
		case TAG_CDMAINFOS:
			cdmaInfos = immutableCopyOf((List<CDMAInfoPB>) value);
			break;
		case TAG_GSMINFOS:
			gsmInfos = immutableCopyOf((List<GSMInfoPB>) value);
			break;
		case TAG_BLUETOOTHINFOS:
			bluetoothInfos = immutableCopyOf((List<BluetoothInfoPB>) value);
			break;
		case TAG_EXTRAINFOS:
			extraInfos = (MapStringString) value;
		}
		return this;
	}
}
