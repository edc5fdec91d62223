package com.alipay.mobilegeocoding.rpc.geo;

import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;

/**
 * RPC facade; callers get it from RpcService.getRpcProxy(GeocodeService.class).
 */
public interface GeocodeService {
    /**
     * Same pattern as UserCheckInService: a single request and response.
     */
    ReGeocodeResponsePB reverse(ReGeocodeRequestPB request);
}
