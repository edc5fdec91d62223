/*
 * Resolves a reverse-geocode result for the location carried in MPRequestParams.
 * doRequestReGeocode validates the coordinates and looks up the cache by the request's latitude,
 * longitude and level. It then uses the rule bits to choose cache only, or cache with an RPC
 * fallback. An RPC result is written back into the same cache and then has its adcode chosen by
 * level, so a later request for the same point and level can be served from cache. Invalid input
 * is reported by throwing MPLocationException rather than by returning null.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.bean.ReGeocodeParam;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.MPLocationType;
import com.alipay.mobile.mpaas.MPRequestParams;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.LBSReGeocode;
import com.alipay.mobilelbs.biz.util.LBSUtil;

/**
 * @description: mpaas 获取geo<br/>
 */
public class MPLBSReGeocode {
  private static final String TAG = MPLBSReGeocode.class.getName();

  public ReGeocodeResult doRequestReGeocode(MPRequestParams params, MPLocationType type) {
    LBSLocation lbsLocation = params.getLBSLocation();
    // A missing location is an error, not an empty result, so callers must catch
    // MPLocationException.
    if (lbsLocation == null) {
      LoggerFactory.getTraceLogger().info(TAG, "doReGeocode, mResultParam.mLBSLocation == null");
      throw new MPLocationException("can not find lbs location in request params ");
    }

    double lat = lbsLocation.getLatitude();
    // Range checks are inclusive: 90 and -180 pass and 90.5 fails. NaN fails every comparison, so
    // it is rejected too.
    if(!checkLat(lat)){
      throw new MPLocationException("latitude is illegal");
    }
    double lon = params.getLBSLocation().getLongitude();
    if(!checkLon(lon)){
      throw new MPLocationException("longitude is illegal");
    }

    //坐标转换 MPLocationType
    lat = doTransLatitude(lat, type);
    // The cache and the RPC path below use the untransformed location from params.
    lon = doTransLongitude(lon, type);

    ReGeocodeResult geoCache = CacheManager.getInstance().getReGeocodeFromCache(lbsLocation.getLatitude(), lbsLocation.getLongitude(), params.getReGeoCodeLevel());

    int requestRule = params.getRequestRule();
    // Only bits 4 to 7 of the rule choose the path. 17 & 240 is 16, cache only; 37 & 240 is 32,
    // cache then RPC; 0 or any other value takes the same path as 32.
    switch (requestRule & 240) {
      case 16 :
        return doReGeocodeWithCache(params, geoCache);
      case 32 :
        return doReGeocodeWithCacheAndRpc(params, geoCache);
      default :
        return doReGeocodeWithCacheAndRpc(params, geoCache);
    }
  }

  private ReGeocodeResult doReGeocodeWithCacheAndRpc(MPRequestParams params,
      ReGeocodeResult geoCache) {
    // A cache hit ends here without any RPC. On a miss, a GeocodeException from the RPC is
    // rethrown as MPLocationException, while a null RPC result is returned as null.
    if(geoCache != null){
      return doReGeocodeWithCache(params, geoCache);
    }

    ReGeocodeResult reGeocodeResultRpc = null;
    try {
      reGeocodeResultRpc = getReGeocodeResultWithRpc(params);
    } catch (GeocodeException e) {
      e.printStackTrace();
      throw new MPLocationException("try to get regeo from rpc meet exeception " + e.getMessage());
    }
    return reGeocodeResultRpc;
  }

  private ReGeocodeResult doReGeocodeWithCache(MPRequestParams params, ReGeocodeResult geoCache) {
    LBSUtil.printReGeocodeResultLog(geoCache);
    // In the cache-only path a miss returns null, and a hit is marked as coming from cache.
    if (geoCache != null) {
      geoCache.setFromCache(true);
    }
    return geoCache;
  }

  /**
   * 消耗流量获取转换结果
   */
  public ReGeocodeResult getReGeocodeResultWithRpc(MPRequestParams params)  {
    ReGeocodeParam reGeocodeParam = new ReGeocodeParam();
    reGeocodeParam.mBizType = params.getBizType();
    reGeocodeParam.mAreaLevel = params.getReGeoLevel();
    reGeocodeParam.mRadius = 5000f;

    reGeocodeParam.mPoint = new LatLonPoint(params.getLBSLocation().getLatitude(), params.getLBSLocation().getLongitude());

    LBSReGeocode lbsReGeocode = new LBSReGeocode(reGeocodeParam);
    ReGeocodeResult reGeocodeResult = lbsReGeocode.getReGeocodeByRpc();

    if (reGeocodeResult == null) {
      LoggerFactory.getTraceLogger().info(TAG, "initReGeocodeRunnable, reGeocodeResult == null");
      return null;
    }
    // Only a non-null result is cached, so a failed RPC leaves the cache untouched.
    cacheReGeoResult(params, reGeocodeResult);
    return reGeocodeResult;
  }

  private void cacheReGeoResult(MPRequestParams params, ReGeocodeResult reGeocodeResult){
    CacheManager.getInstance().addReGeocodeToCache(
        params.getLBSLocation().getLatitude(),
        params.getLBSLocation().getLongitude(),
        reGeocodeResult, params.getReGeoCodeLevel()
    );

    //封装结果 adcode
    LBSUtil.chooseAdcodeByRegeoCodeLevel(reGeocodeResult, params.getReGeoCodeLevel());
  }

  /**
   * 转换经度
   */
  private double doTransLongitude(double longitude, MPLocationType type){
    // A new transform is obtained from the factory on each call.
    MPLocationTransform transform = MPLocationTransformFactory.create(type);
    return transform.doTransLongitude(longitude);
  }

  /**
   * 转换纬度
   */
  private double doTransLatitude(double latitude, MPLocationType type){
    MPLocationTransform transform = MPLocationTransformFactory.create(type);
    return transform.doTransLatitude(latitude);
  }

  /**
   * 校验经度
   */
  private boolean checkLon(double lon){
    return lon >= -180 && lon <= 180;
  }

  /**
   * 效验纬度
   */
  private boolean checkLat(double lat){
    return lat <= 90 && lat >= -90;
  }
}
