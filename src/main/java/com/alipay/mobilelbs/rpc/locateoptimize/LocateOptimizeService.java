/*
 * Declares one call that takes a location correction request message and returns the response
 * message carrying the corrected fix.
 */
package com.alipay.mobilelbs.rpc.locateoptimize;

import com.alipay.mobilelbs.rpc.locateoptimize.req.LocateOptimizeRequestPB;
import com.alipay.mobilelbs.rpc.locateoptimize.resp.LocateOptimizeResponsePB;

/**
 * RPC facade; callers get it from RpcService.getPBRpcProxy(LocateOptimizeService.class).
 */
public interface LocateOptimizeService {
    /**
     * Check statusCode in the response before using its coordinates.
     */
    LocateOptimizeResponsePB locate(LocateOptimizeRequestPB request);
}
