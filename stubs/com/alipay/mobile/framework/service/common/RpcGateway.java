/*
 * Stand-in for the LBS operations of Alipay's mobile gateway (a server): decodes the request bytes and answers from
 * what Android holds. Reverse geocoding asks android.location.Geocoder for the request's point (status 0 when it has no
 * address); location optimizing answers with no correction (the request's own fix); wifi locating and the resident
 * lookup answer with LocationManager's last known fix, or a not-found status when it has none. Any other operation
 * fails, as an unknown operation does at the gateway.
 */
package com.alipay.mobile.framework.service.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;
import com.alipay.mobilelbs.rpc.locate.req.LocateRequestPB;
import com.alipay.mobilelbs.rpc.locate.resp.LocateResponsePB;
import com.alipay.mobilelbs.rpc.locateoptimize.req.LocateOptimizeRequestPB;
import com.alipay.mobilelbs.rpc.locateoptimize.resp.LocateOptimizeResponsePB;
import com.alipay.mobilelbs.rpc.resident.ResidentStatusPB;
import com.alipay.mobilelbs.rpc.resident.req.ResidentRequestPB;
import com.alipay.mobilelbs.rpc.resident.resp.ResidentResponsePB;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.List;

class RpcGateway {
    private static final int NOT_FOUND = 404;
    private final Context mContext;

    RpcGateway(Context context) {
        mContext = context;
    }

    byte[] call(byte[] requestBytes, Class<? extends Message> requestType) throws IOException {
        Message request = new Wire().parseFrom(requestBytes, requestType);
        Message response;
        if (request instanceof ReGeocodeRequestPB) {
            response = reverse((ReGeocodeRequestPB) request);
        } else if (request instanceof LocateOptimizeRequestPB) {
            LocateOptimizeRequestPB req = (LocateOptimizeRequestPB) request;
            LocateOptimizeResponsePB resp = new LocateOptimizeResponsePB();
            resp.statusCode = 200;
            resp.latitude = req.latitude;
            resp.longitude = req.longitude;
            resp.accuracy = req.accuracy;
            response = resp;
        } else if (request instanceof LocateRequestPB) {
            Location fix = lastKnown();
            LocateResponsePB resp = new LocateResponsePB();
            resp.success = fix != null;
            resp.statusCode = fix != null ? 200 : NOT_FOUND;
            if (fix != null) {
                resp.latitude = fix.getLatitude();
                resp.longitude = fix.getLongitude();
                resp.accuracy = (double) fix.getAccuracy();
            }
            response = resp;
        } else if (request instanceof ResidentRequestPB) {
            Location fix = lastKnown();
            ResidentResponsePB resp = new ResidentResponsePB();
            resp.status = new ResidentStatusPB();
            resp.status.code = fix != null ? 100 : NOT_FOUND;
            if (fix != null) {
                resp.latitude = fix.getLatitude();
                resp.longitude = fix.getLongitude();
            }
            response = resp;
        } else {
            throw new IOException("gateway has no operation for " + requestType.getName());
        }
        return response.toByteArray();
    }

    private ReGeocodeResponsePB reverse(ReGeocodeRequestPB req) throws IOException {
        ReGeocodeResponsePB resp = new ReGeocodeResponsePB();
        List<Address> addresses = Geocoder.isPresent() && req.latitude != null && req.longitude != null
                ? new Geocoder(mContext).getFromLocation(req.latitude, req.longitude, 1) : null;
        if (addresses == null || addresses.isEmpty()) {
            resp.status = 0;
            resp.info = "no address";
            return resp;
        }
        Address address = addresses.get(0);
        ReGeocodePB geo = new ReGeocodePB();
        geo.country = address.getCountryName();
        geo.countryAdcode = address.getCountryCode();
        geo.province = address.getAdminArea();
        geo.city = address.getLocality();
        geo.county = address.getSubLocality();
        geo.countyAdcode = address.getPostalCode();
        geo.town = address.getThoroughfare();
        geo.china = "CN".equals(address.getCountryCode());
        geo.chineseMainLand = geo.china;
        resp.status = 1;
        resp.reGeocode = geo;
        resp.formatAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        return resp;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
