package com.alipay.mobilelbs.rpc.locate;

import com.alipay.mobilelbs.rpc.locate.req.LocateRequestPB;
import com.alipay.mobilelbs.rpc.locate.resp.LocateResponsePB;

/**
 * RPC facade; callers get it from RpcService.getRpcProxy(LocateService.class).
 */
public interface LocateService {
    /**
     * Callers reach this only through the RPC proxy, so the signature has to match the server
     * side.
     */
    LocateResponsePB locate(LocateRequestPB request);
}
