package com.alipay.mobilelbs.rpc.locateoptimize.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 纠偏定位结果: statusCode 200 means latitude, longitude and accuracy hold the corrected fix. The tree names no
 * tags for it: they follow the order in which the caller reads the fields.
 */
public final class LocateOptimizeResponsePB extends Message {
    /**
     * This is boxed, so check it for null before comparing with 200, or unboxing throws.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public Integer statusCode;

    /**
     * Read the position only when statusCode is 200.
     */
    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public Double accuracy;

    public LocateOptimizeResponsePB() {
    }
}
