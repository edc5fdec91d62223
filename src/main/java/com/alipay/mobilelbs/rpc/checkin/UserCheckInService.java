package com.alipay.mobilelbs.rpc.checkin;

import com.alipay.mobilelbs.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilelbs.rpc.checkin.resp.UserCheckInResponsePB;

/**
 * RPC facade; callers get it from RpcService.getRpcProxy(UserCheckInService.class).
 */
public interface UserCheckInService {
    /**
     * Callers reach this only through the RPC proxy, so the signature has to match the server
     * side.
     */
    UserCheckInResponsePB checkIn(UserCheckInRequestPB request);
}
