/*
 * Holds the reply to a resident-location query as a Wire protobuf message: a nested status
 * message, latitude and longitude, a confidence value, a text description and a nested
 * district-info message. Decoding fills it by tag via fillTagValue, and the copy constructor
 * shares the nested messages with its source. equals and hashCode delegate to the nested messages'
 * own equals and cached hashes, so their fields take part too.
 */
package com.alipay.mobilelbs.rpc.resident.resp;

import com.alipay.mobilelbs.rpc.resident.ResidentDistrictInfoPB;
import com.alipay.mobilelbs.rpc.resident.ResidentStatusPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 用户常驻位置信息响应数据
 */
public final class ResidentResponsePB extends Message {

    /**
     * All three Double defaults refer to the same 0.0 value. They are not assigned to the fields,
     * which start null.
     */
    public static final Double DEFAULT_LATITUDE = 0.0D;
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    public static final Double DEFAULT_CONFIDENCE = DEFAULT_LONGITUDE;
    public static final String DEFAULT_WHEREIS = "";

    public static final int TAG_CONFIDENCE = 4;
    public static final int TAG_LATITUDE = 2;
    public static final int TAG_LONGITUDE = 3;
    /**
     * Tag 6 is listed last here but belongs to the first declared field. Each constant must match
     * its ProtoField tag and its fillTagValue case.
     */
    public static final int TAG_RESIDENTDISTRICTINFO = 6;
    public static final int TAG_STATUS = 1;
    public static final int TAG_WHEREIS = 5;

    /**
     * 常驻区域地理编码
     */
    @ProtoField(tag = 6)
    public ResidentDistrictInfoPB residentDistrictInfo;

    /**
     * 返回状态
     */
    @ProtoField(tag = 1)
    public ResidentStatusPB status;

    /**
     * 常驻地纬度
     */
    @ProtoField(tag = 2, type = DOUBLE)
    public Double latitude;

    /**
     * 常驻地经度
     */
    @ProtoField(tag = 3, type = DOUBLE)
    public Double longitude;

    /**
     * 置信度
     */
    @ProtoField(tag = 4, type = DOUBLE)
    public Double confidence;

    /**
     * 方位描述
     */
    @ProtoField(tag = 5,
                type = STRING)
    public String whereis;

    public ResidentResponsePB() {
    }

    /**
     * Copies references, so status and residentDistrictInfo are the same objects in both messages,
     * and changing a nested message through one shows in the other. A null source leaves every
     * field null.
     */
    public ResidentResponsePB(ResidentResponsePB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.status = builder.status;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.confidence = builder.confidence;
        this.whereis = builder.whereis;
        this.residentDistrictInfo = builder.residentDistrictInfo;
    }

    /**
     * Doubles compare with Double.equals, so two NaN values match while 0.0 and -0.0 do not.
     * Nested messages compare through their own field-by-field equals.
     */
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResidentResponsePB)) {
            return false;
        }
        ResidentResponsePB other = (ResidentResponsePB) o;
        return equals(this.status, other.status)
                && equals(this.latitude, other.latitude)
                && equals(this.longitude, other.longitude)
                && equals(this.confidence, other.confidence)
                && equals(this.whereis, other.whereis)
                && equals(this.residentDistrictInfo, other.residentDistrictInfo);
    }

    /**
     * A nested message contributes its own cached hash. With only latitude set to 1.0, whose
     * Double hash is 1072693248, the result is 1072693248 times 37 to the fourth power, wrapped to
     * int.
     */
    public final int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            int result = 0 * 37;
            result = (result + (this.status != null ? this.status.hashCode()
                    : 0)) * 37;
            result = (result + (this.latitude != null ? this.latitude.hashCode()
                    : 0)) * 37;
            result = (result + (this.longitude != null ? this.longitude.hashCode()
                    : 0)) * 37;
            result = (result + (this.confidence != null ? this.confidence.hashCode()
                    : 0)) * 37;
            result = (result + (this.whereis != null ? this.whereis.hashCode()
                    : 0)) * 37;
            i = (result + (this.residentDistrictInfo != null ? this.residentDistrictInfo.hashCode()
                    : 0));
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Tags 1 and 6 expect the nested message classes, tags 2 to 4 Doubles and tag 5 a String. A
     * wrong type throws ClassCastException, and an unknown tag leaves the message unchanged.
     */
    public final ResidentResponsePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.status = (ResidentStatusPB) value;
                break;
            case 2:
                this.latitude = (Double) value;
                break;
            case 3:
                this.longitude = (Double) value;
                break;
            case 4:
                this.confidence = (Double) value;
                break;
            case 5:
                this.whereis = (String) value;
                break;
            case 6:
                this.residentDistrictInfo = (ResidentDistrictInfoPB) value;
                break;
        }
        return this;
    }
}
