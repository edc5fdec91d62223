package com.alipay.mobilelbs.rpc.resident;

import com.alipay.mobilelbs.rpc.resident.req.ResidentRequestPB;
import com.alipay.mobilelbs.rpc.resident.resp.ResidentResponsePB;

/**
 * RPC facade; callers get it from RpcService.getRpcProxy(ResidentService.class).
 */
public interface ResidentService {
    /**
     * Callers reach this only through the RPC proxy, so the signature has to match the server
     * side.
     */
    ResidentResponsePB resident(ResidentRequestPB request);
}
