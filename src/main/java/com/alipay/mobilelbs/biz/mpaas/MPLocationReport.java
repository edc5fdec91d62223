/*
 * Sends one synchronous user check-in RPC with latitude, longitude and userId. It reports success
 * only when a response arrives with its success flag set. The RpcService is looked up from the
 * application context on every call, and exceptions raised by the RPC proxy are not caught here.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

public class MPLocationReport {
    public boolean report(double latitude, double longitude, String userId) {
        boolean isSuccess = false;
        UserCheckInRequestPB requestPB = new UserCheckInRequestPB();
        requestPB.latitude = latitude;
        requestPB.longitude = longitude;
        requestPB.userId = userId ;
        UserCheckInService checkInService = rpcService().getRpcProxy(UserCheckInService.class);
        UserCheckInResponsePB checkInResponsePB = checkInService.checkIn(requestPB);
        // A null response or success == false both give false.
        if (checkInResponsePB != null && checkInResponsePB.success) {
            isSuccess = true;
        }
        return isSuccess;
    }

    private RpcService rpcService() {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        RpcService rpcService = (RpcService) microApplicationContext.findServiceByInterface(RpcService.class.getName());
        return rpcService;
    }
}
