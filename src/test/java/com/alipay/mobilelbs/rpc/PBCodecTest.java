/*
 * Round-trips Wire protocol buffer messages through toByteArray and Wire.parseFrom. One case
 * encodes a reverse-geocoding reply with nested, repeated and non-ASCII string fields and expects
 * an equal message back. The other decodes a geocoding check-in request as the differently shaped
 * lbs check-in request. It checks which tag numbers carry over and that tags the lbs message
 * cannot read are skipped.
 */
package com.alipay.mobilelbs.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.POIPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadPB;
import com.alipay.mobilelbs.rpc.checkin.req.UserCheckInRequestPB;
import com.squareup.wire.Wire;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class PBCodecTest {

    private static POIPB poi(String name, double distance) {
        POIPB poi = new POIPB();
        poi.name = name;
        poi.distance = distance;
        return poi;
    }

    @Test
    public void reGeocodeReplyRoundTripsWithNestedAndRepeatedFields() throws Exception {
        ReGeocodeResponsePB resp = new ReGeocodeResponsePB();
        resp.status = 1;
        resp.reGeocode = new ReGeocodePB();
        resp.reGeocode.city = "杭州市";
        resp.reGeocode.chineseMainLand = true;
        resp.pois = Arrays.asList(poi("西湖", 12.5), poi("断桥", 300));
        RoadPB road = new RoadPB();
        road.name = "北山街";
        resp.roads = Arrays.asList(road);
        resp.formatAddress = "浙江省杭州市西湖区";

        ReGeocodeResponsePB back = new Wire().parseFrom(resp.toByteArray(), ReGeocodeResponsePB.class);

        // Wire messages compare field by field, so the nested reGeocode and the repeated pois and
        // roads must all match.
        assertEquals(resp, back);
        assertEquals("断桥", back.pois.get(1).name);
        assertEquals("杭州市", back.reGeocode.city);
        // A repeated field never set before encoding comes back as null, not as an empty list.
        assertNull(back.roadInters);
    }

    @Test
    public void geocodingCheckInReadAsLbsCheckInSkipsTagsItDoesNotHold() throws Exception {
        com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB geo = new com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB();
        geo.workspaceId = "ws";
        geo.appKey = "key";
        geo.checkInTime = 1700000000000L;
        geo.latitude = 30.25;
        geo.longitude = 120.16;
        geo.relocation = true;
        WifiInfoPB wifi = new WifiInfoPB();
        wifi.mac = "aa:bb";
        geo.wifiInfos = Arrays.asList(wifi);
        UserCheckInRequestPB tail = new UserCheckInRequestPB();
        tail.imsi = "460001";
        // Concatenated protobuf encodings decode as one message, so tail's imsi is read together
        // with the fields from geo.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(geo.toByteArray());
        // a known tag after tags 6..11 (wrong wire type or unknown to lbs): decoding must read on past them
        bytes.write(tail.toByteArray());

        UserCheckInRequestPB lbs = new Wire().parseFrom(bytes.toByteArray(), UserCheckInRequestPB.class);

        // Fields are matched by tag number, not name: the geocoding workspaceId and appKey arrive
        // as appKey and imei.
        assertEquals("ws", lbs.appKey);
        assertEquals("key", lbs.imei);
        assertEquals("460001", lbs.imsi);
        // force and location stay null because the geocoding values under their tag numbers are
        // skipped.
        assertNull(lbs.force);
        assertNull(lbs.location);
    }
}
