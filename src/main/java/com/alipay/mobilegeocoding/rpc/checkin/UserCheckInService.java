/*
 * Declares the check-in RPC: it sends a protobuf check-in request and returns the protobuf
 * response.
 */
package com.alipay.mobilegeocoding.rpc.checkin;

import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

/**
 * RPC facade; callers get it from RpcService.getRpcProxy(UserCheckInService.class).
 */
public interface UserCheckInService {
    /**
     * Blocks until the response arrives. How failures surface depends on the proxy.
     */
    UserCheckInResponsePB checkIn(UserCheckInRequestPB request);
}
