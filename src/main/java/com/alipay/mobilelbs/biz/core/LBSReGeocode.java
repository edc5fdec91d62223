/*
 * Performs reverse geocoding over RPC. It builds a request from the held ReGeocodeParam and sends
 * it through the platform RpcService proxy for GeocodeService. It then checks the response and
 * converts it into a ReGeocodeResult stamped with the queried coordinates. getReGeocodeByRpc()
 * chains createRequestPB, reverse and initReGeocodeResult. reverse turns every failure into an
 * exception rethrown unchecked, so callers receive it without a throws clause. Conversion
 * failures, by contrast, are logged and produce an empty result.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.bean.ReGeocodeParam;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilegeocoding.rpc.geo.GeocodeService;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;
import com.alipay.mobilelbs.biz.mpaas.MPPBConverter;
import com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB;

/**
 * 逆地址解析
 */
public class LBSReGeocode {

    private static final String TAG = "LBSReGeocode";
    private ReGeocodeParam mReGeocodeParam;


    public LBSReGeocode(ReGeocodeParam reGeocodeParam) {
        mReGeocodeParam = reGeocodeParam;
    }

    /**
     * Never returns null: a converter exception or null conversion yields a fresh empty
     * ReGeocodeResult. The first log line sits outside the try, so resp and resp.reGeocode must be
     * non-null, which reverse guarantees.
     */
    public static ReGeocodeResult initReGeocodeResult(ReGeocodeResponsePB resp, Double lat, Double lon) {
        LoggerFactory.getTraceLogger().info(TAG, "initReGeocodeResult,resp.regeocode " + resp.reGeocode.toString());
        ReGeocodeResult regeocodeResult = null;
        try {
            regeocodeResult = MPPBConverter.convertReGeocodeResult(resp);

            if (regeocodeResult != null) {
                // The point comes from the caller's coordinates, not from the response, so the
                // result always carries the location that was queried.
                LatLonPoint latLonPoint = new LatLonPoint();
                latLonPoint.setLatitude(lat);
                latLonPoint.setLongitude(lon);
                regeocodeResult.setLatlonPoint(latLonPoint);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "initreGeocodeResult,error=" + e);
        }
        if (regeocodeResult != null) {
            return regeocodeResult;
        } else {
            return new ReGeocodeResult();
        }

    }

    /**
     * mPoint must be non-null here, because createRequestPB reads its latitude and longitude
     * before reverse checks it.
     */
    public ReGeocodeResult getReGeocodeByRpc() {
        ReGeocodeRequestPB req = createRequestPB();
        return getReGeocodeByRpc(req);
    }

    public ReGeocodeResult getReGeocodeByRpc(ReGeocodeRequestPB req) {
        ReGeocodeResponsePB resp = reverse(req);
        return initReGeocodeResult(resp, req.latitude, req.longitude);
    }

    /**
     * Returns only a response that is non-null, has a nonzero status and carries a reGeocode body;
     * every other outcome throws. The mPoint check uses the instance parameter, not req.
     */
    public ReGeocodeResponsePB reverse(ReGeocodeRequestPB req) {
        try {
            LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc, point=" + mReGeocodeParam.mPoint);
            if (mReGeocodeParam.mPoint == null) {
                throw new GeocodeException();
            }

            RpcService service = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
            GeocodeService geocodeService = service.getRpcProxy(GeocodeService.class);
            ReGeocodeResponsePB resp = null;
            try {
                resp = geocodeService.reverse(MPPBConverter.convertReGeocodeRequestPB(req));
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, "getReGeocodeByRpc, error=" + e);
                throw new GeocodeException(e);
            }

            // A status of 0 counts as failure; when resp is null, the message text gets "null"
            // appended.
            if (resp == null || resp.status == 0) {
                String info = resp == null ? null : resp.info;
                LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc resp=null || resp.status=0" + info);
                throw new GeocodeException("resp is null" + info);
            }

            if (resp.reGeocode == null) {
                LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc resp.regeocode == null");
                throw new GeocodeException("resp.regeocode == null");
            }
            return resp;
        } catch (Throwable e) {
            // The caught throwable, whether a GeocodeException or something else, leaves
            // unchanged; writing "throw" only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(e);
        }
    }

    private ReGeocodeRequestPB createRequestPB() {
        ReGeocodeRequestPB req = new ReGeocodeRequestPB();

        req.appKey = mReGeocodeParam.mBizType;
        req.latitude = mReGeocodeParam.mPoint.getLatitude();
        req.longitude = mReGeocodeParam.mPoint.getLongitude();
        // The radius is truncated toward zero: 5000.0 becomes 5000 and 12.9 becomes 12.
        req.radius = (int) mReGeocodeParam.mRadius;
        //最低请求级别为6
        req.areaLevel = 6;
        // For example, a requested level of 3 sends 6 and a requested level of 8 sends 8.
        if (mReGeocodeParam.mAreaLevel >= 6) {
            req.areaLevel = mReGeocodeParam.mAreaLevel;
        }

        return req;
    }

    //不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // exceptions pass through undeclared.
        throw (T) thrown;
    }

}
