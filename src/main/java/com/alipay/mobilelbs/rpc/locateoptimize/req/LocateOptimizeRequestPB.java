package com.alipay.mobilelbs.rpc.locateoptimize.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * 纠偏定位请求 (LBSOnceLocationModule.doNeedOptimizeRequest). The tree names no tags for it: they follow the
 * order in which the caller fills the fields.
 */
public final class LocateOptimizeRequestPB extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String appKey;

    /**
     * accuracy, latitude and longitude are boxed; a null one is left out of the message instead of
     * being sent as 0.
     */
    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public Double accuracy;

    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public String utdid;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public String imei;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public String os;

    /**
     * A repeated field of Wi-Fi access point identifiers, which may be null or empty when none are
     * sent.
     */
    @ProtoField(tag = 8, type = Datatype.STRING, label = Label.REPEATED)
    public List<String> bssids;

    public LocateOptimizeRequestPB() {
    }
}
