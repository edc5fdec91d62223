/*
 * Describes a reverse geocoding query as a Wire protobuf message: the caller's appKey, the
 * latitude and longitude to look up, a search radius and an area level, tagged 1 to 5. It is
 * filled by assignment, by copying another request or through fillTagValue. equals and a hash
 * cached in the inherited hashCode field both cover all five fields in that order.
 */
package com.alipay.mobilelbs.rpc.geo.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 逆地理编码请求
 *
 */
public final class ReGeocodeRequestPB extends Message {

    public static final String DEFAULT_APPKEY = "";
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
    public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
    public static final Integer DEFAULT_RADIUS = Integer.valueOf(0);
    public static final Integer DEFAULT_AREALEVEL = Integer.valueOf(0);

    public static final int TAG_APPKEY = 1;
    public static final int TAG_LATITUDE = 2;
    public static final int TAG_LONGITUDE = 3;
    public static final int TAG_RADIUS = 4;
    public static final int TAG_AREALEVEL = 5;

    /**
     * 调用方应用appKey
     */
    @ProtoField(tag = 1, type = STRING)
    public String appKey;

    /**
     * 待查询的纬度
     */
    @ProtoField(tag = 2, type = DOUBLE)
    public Double latitude;

    /**
     * 待查询的经度
     */
    @ProtoField(tag = 3, type = DOUBLE)
    public Double longitude;

    /**
     * 搜索半径
     */
    @ProtoField(tag = 4, type = INT32)
    public Integer radius;

    /**
     * 地区粒度
     */
    @ProtoField(tag = 5, type = INT32)
    public Integer areaLevel;

    public ReGeocodeRequestPB() {
    }

    public ReGeocodeRequestPB(ReGeocodeRequestPB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.appKey = other.appKey;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.radius = other.radius;
        this.areaLevel = other.areaLevel;
    }

    /**
     * Unknown tags are ignored. latitude and longitude need Double values, so passing an Integer
     * or Float throws ClassCastException even when the number is the same.
     */
    public final ReGeocodeRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_APPKEY:
                this.appKey = (String)value;
                break;
            case TAG_LATITUDE:
                this.latitude = (Double)value;
                break;
            case TAG_LONGITUDE:
                this.longitude = (Double)value;
                break;
            case TAG_RADIUS:
                this.radius = (Integer)value;
                break;
            case TAG_AREALEVEL:
                this.areaLevel = (Integer)value;
                break;
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReGeocodeRequestPB)) {
            return false;
        }
        ReGeocodeRequestPB other = (ReGeocodeRequestPB)obj;
        // Compares the fields in declaration order and returns false at the first mismatch.
        return equals(appKey, other.appKey) && equals(latitude, other.latitude)
                && equals(longitude, other.longitude) && equals(radius, other.radius)
                && equals(areaLevel, other.areaLevel);
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Double.hashCode folds the 64-bit pattern into an int, so 0.0 adds 0 while -0.0 adds
            // Integer.MIN_VALUE. Coordinates that are equal under == can therefore hash
            // differently.
            result = (( appKey != null ? appKey.hashCode() : 0) * 37
                    + (latitude != null ? latitude.hashCode() : 0)) * 37
                    + (longitude != null ? longitude.hashCode() : 0);
            // Example: with only radius set to 100, the result is 100 after this step and 100*37 =
            // 3700 after the areaLevel step.
            result = result * 37 + (radius != null ? radius.hashCode() : 0);
            result = result * 37 + (areaLevel != null ? areaLevel.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
