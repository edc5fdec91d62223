/*
 * Gives callers one process-wide entry point to two caches, one of recent device locations and one
 * of reverse-geocode results, and checks arguments before delegating to them. The combined query
 * first pulls the locations within an interval, newest first. It then asks the reverse-geocode
 * cache for a result for that list, and falls back to the newest location alone. A reverse-geocode
 * level of 0 is treated as 4, and only levels 1 to 11 reach the reverse-geocode cache; a point at
 * exactly (0, 0) is never stored.
 */
package com.alipay.mobilelbs.biz.cache;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.model.LBSModel;
import com.alipay.mobilelbs.biz.util.LBSUtil;

import java.util.List;

public class CacheManager {

    private static final String TAG = "CacheManager";
    private static CacheManager mCacheManager;
    private LocationCacheManager mLocationManager;
    private ReGeoCacheManager mReGeoCacheManger;

    private CacheManager() {
        mLocationManager = new LocationCacheManager();
        mReGeoCacheManger = new ReGeoCacheManager();
    }

    /**
     * Lazily creates the singleton, testing for null again inside the class lock before
     * constructing it.
     */
    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            synchronized (CacheManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }
        return mCacheManager;
    }

    public LBSModel getLBSLocationAndReGeocodeFromCache(long interval, int regeoCodeLevel) {
        // an unset level (0) falls back to level 4
        if (regeoCodeLevel == 0) regeoCodeLevel = 4;
        // A non-positive interval matches nothing, so an empty model comes back; this method
        // returns a model in every case, never null.
        if (interval <= 0l) return new LBSModel();
        LBSModel model = new LBSModel();

        List<LBSLocation> retList = mLocationManager.getLBSLocationFromCache(interval);
        if (retList == null || retList.isEmpty()) return model;

        LBSLocation lastLocation = retList.get(0);

        LBSModel temModel;
        // With a level outside 1 to 11, e.g. 12, the reverse-geocode lookup is skipped and only
        // the newest location is returned.
        if (regeoCodeLevel > 0 && regeoCodeLevel <= 11) {
            temModel = mReGeoCacheManger.getRegeocodeResultByLocationList(retList, regeoCodeLevel);
            if (temModel != null) model = temModel;
        }
        // A reverse-geocode result that carries no location still gets the newest cached location
        // attached.
        if (model.getmLBSLocation() == null) model.setmLBSLocation(lastLocation);
        return model;
    }

    public LBSLocation getLastLBSLocationFromCache() {
        return mLocationManager.getLastLBSLocationFromCache();
    }

    public LBSLocation getLBSLocationFromCache(long interval) {
        if (interval <= 0l) return null;
        List<LBSLocation> list = mLocationManager.getLBSLocationFromCache(interval);
        if (list == null || list.isEmpty()) return null;
        return list.get(0);
    }

    public void addLBSLocationToCache(LBSLocation lbsLocation) {
        if (lbsLocation == null) return;
        double lat = lbsLocation.getLatitude();
        double lon = lbsLocation.getLongitude();
        if (lat == 0.0d && lon == 0.0d) return;
        mLocationManager.addLBSLocationToCache(lbsLocation);
    }

    public ReGeocodeResult getReGeocodeFromCache(double lat, double lon, int regeoCodeLevel) {
        if (regeoCodeLevel == 0) regeoCodeLevel = 4;
        // Level 0 has already become 4, so only negatives and values above 11 return null here.
        if (regeoCodeLevel > 11 || regeoCodeLevel <= 0) return null;
        ReGeocodeResult regeocodeResult = mReGeoCacheManger.getRegeocodeResultFromCache(lat, lon, regeoCodeLevel);
        // Lets LBSUtil adjust the result's adcode for the requested level before it is returned.
        LBSUtil.chooseAdcodeByRegeoCodeLevel(regeocodeResult, regeoCodeLevel);
        return regeocodeResult;
    }

    public void addReGeocodeToCache(double lat, double lon, ReGeocodeResult regeocodeResult, int regeoCodeLevel) {
        if (regeocodeResult == null) return;
        // The 0-to-4 substitution runs before the range check, so level 0 is stored as level 4.
        if (regeoCodeLevel == 0) regeoCodeLevel = 4;
        if (lat == 0.0d && lon == 0.0d) return;
        if (regeoCodeLevel > 11 || regeoCodeLevel <= 0) return;
        mReGeoCacheManger.addReGeocodeResultToCache(lat, lon, regeocodeResult, regeoCodeLevel);
    }


    public void saveCacheToSharedPreference() {
        LoggerFactory.getTraceLogger().info(TAG, "saveCacheToSharedPreference");
        mLocationManager.saveCacheToSharedPreference();
        mReGeoCacheManger.saveCacheToSharedPreference();
    }
}
