/*
 * Fetches a user's resident location by RPC. It checks the biz type and user id, sends a
 * ResidentRequestPB through the platform RPC proxy, maps the response into a ResidentResult, and
 * can emit a timing log. RPC exceptions are caught and logged, so a failed call returns null just
 * as an invalid parameter does. Coordinates, confidence and district info are copied only when the
 * response status code is 100. Any other status gives a result carrying just that code.
 */
package com.alipay.mobilelbs.biz.core;

import android.text.TextUtils;

import com.alipay.mobile.common.lbs.resident.DistrictInfomation;
import com.alipay.mobile.common.lbs.resident.ResidentParam;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSResidentParam;
import com.alipay.mobilelbs.rpc.resident.ResidentDistrictInfoPB;
import com.alipay.mobilelbs.rpc.resident.ResidentService;
import com.alipay.mobilelbs.rpc.resident.req.ResidentRequestPB;
import com.alipay.mobilelbs.rpc.resident.resp.ResidentResponsePB;

public class LBSResidentLocation {

    private static final String TAG = "LBSResidentLocation";

    /**
     * 常驻地定位
     * <p/>
     * 非主线程
     */
    public ResidentResult getResidentLocation(ResidentParam residentParam, boolean addLog) {

        if (residentParam == null) {
            LoggerFactory.getTraceLogger().info(TAG, "getResidentLocation, param==null");
            return null;
        }

        // A null or empty biz type or user id returns null before any RPC, and no log is printed.
        if (TextUtils.isEmpty(residentParam.bizType) || TextUtils.isEmpty(residentParam.userId)) {
            return null;
        }

        LoggerFactory.getTraceLogger().info(TAG, "biztype=" + residentParam.bizType + ",userid=" + residentParam.userId);
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        ResidentService residentService = rpcService.getRpcProxy(ResidentService.class);
        ResidentRequestPB requestPB = new ResidentRequestPB();
        requestPB.bizcode = residentParam.bizType;
        requestPB.userid = residentParam.userId;
        requestPB.residentLevel = 0;
        // The measured interval covers only the RPC call; it is logged as usage in milliseconds.
        long requestTime = System.currentTimeMillis();
        ResidentResponsePB resultPB = null;
        try {
            resultPB = residentService.resident(requestPB);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "getResidentLocation, th=" + t);
        }

        long endTime = System.currentTimeMillis();
        ResidentResult result = initResultFromResponsePB(resultPB);
        printLog(residentParam, result, endTime - requestTime, addLog);

        return result;
    }

    private ResidentResult initResultFromResponsePB(ResidentResponsePB responsePB) {
        if (responsePB == null || responsePB.status == null) {
            return null;
        }

        ResidentResult result = new ResidentResult();

        // A missing code maps to 0, which is not 100, so no location fields are copied.
        result.status = (responsePB.status.code == null ? 0 : responsePB.status.code);
        if (result.status == 100) {
            // Null fields default to 0, so a status of 100 with a missing latitude yields 0.0.
            result.latitude = (responsePB.latitude == null ? 0 : responsePB.latitude);
            result.longitude = (responsePB.longitude == null ? 0 : responsePB.longitude);
            result.confidence = (responsePB.confidence == null ? 0 : responsePB.confidence);

            result.districtInfo = initInformationFromResponsePB(responsePB.residentDistrictInfo);
        }
        LoggerFactory.getTraceLogger().info(TAG, "result_status=" + result.status);
        return result;
    }

    /**
     * A null district block leaves districtInfo null; otherwise the names and codes are copied
     * field by field.
     */
    private DistrictInfomation initInformationFromResponsePB(ResidentDistrictInfoPB residentDistrictInfoPB) {
        if (residentDistrictInfoPB == null) {
            return null;
        }

        DistrictInfomation districtInfomation = new DistrictInfomation();
        districtInfomation.country = residentDistrictInfoPB.country;
        districtInfomation.countryCode = residentDistrictInfoPB.countryCode;
        districtInfomation.province = residentDistrictInfoPB.province;
        districtInfomation.provinceCode = residentDistrictInfoPB.provinceCode;
        districtInfomation.city = residentDistrictInfoPB.city;
        districtInfomation.cityCode = residentDistrictInfoPB.cityCode;
        districtInfomation.district = residentDistrictInfoPB.district;
        districtInfomation.districtCode = residentDistrictInfoPB.districtCode;

        return districtInfomation;
    }

    /**
     * Does nothing when addLog is false. mFlag is "T" only for status 100; adcodes are set only
     * when district info exists, and otherwise keep LBSResidentParam's defaults.
     */
    private void printLog(ResidentParam requestParam, ResidentResult result, long intervalTime, boolean addLog) {
        if (addLog) {
            LBSResidentParam localResidentParam = new LBSResidentParam();
            localResidentParam.mBizType = requestParam.bizType;
            // For example, a 350 ms call gives the usage string "350".
            localResidentParam.mUsage = String.valueOf(intervalTime);
            if (result != null && result.status == 100) {
                localResidentParam.mFlag = "T";

                if (result.districtInfo != null) {
                    localResidentParam.mCityAdcode = result.districtInfo.cityCode;
                    localResidentParam.mCountryAdCode = result.districtInfo.countryCode;
                }
            } else {
                localResidentParam.mFlag = "F";
            }
            LBSLogManager.printLog(localResidentParam.initLocationLog());
        }
    }

}
