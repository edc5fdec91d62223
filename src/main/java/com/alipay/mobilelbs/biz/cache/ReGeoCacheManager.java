/*
 * Keeps reverse-geocoding results in memory and mirrors the whole cache into a SharedPreferences
 * file. The outer key is built from latitude, longitude and level, and the inner key is the level
 * as a string. addReGeocodeResultToCache marks the cache dirty and posts a deep copy to the log
 * handler thread, which serializes it with Java serialization and stores it as Base64 text. The
 * constructor posts a load on that same thread; when it runs, whatever was added in the meantime
 * is merged into the loaded cache, which then replaces the in-memory one. Reads first resize the
 * cache to the configured capacity, and the list lookup returns the first location with a hit.
 */
package com.alipay.mobilelbs.biz.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.model.LBSModel;
import com.alipay.mobilelbs.biz.model.ReGeocodeModel;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.LRUCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Class ReGeoCacheManager.
 */
public class ReGeoCacheManager
{

    private static final String     TAG                   = "ReGeoCacheManager";

    /** the sp file. */
    private static final String     REGEOCODE_SP_FILENAME = "regeocode_sp_filename";

    /** the key name. */
    private static final String     REGEOCODE_SP_KEYNAME  = "regeocode_sp_keyname";

    /** flag for if cache is update. */
    private AtomicBoolean           isCacheUpdate         = new AtomicBoolean(false);

    /** The Cache. */
    //<String(latlngkey), Map<String(regeocode level), ReGeocodeModel>>
    private LRUCache<String, Map<String, ReGeocodeModel>> mReGeocodeCache;

    /**
     * Rebuilds the cache when the configured cache size has changed.
     */
    @SuppressWarnings("unchecked")
    private void initCacheMap()
    {
        //compare with cache size new and old
        int defaultSize = 0;
        // Called on every read, so a capacity change in the switch config takes effect here;
        // addReGeocodeResultToCache never calls it.
        int capacity = LBSSwitchConfig.getConfigRegeoCacheSize();
        // An equal capacity means nothing to rebuild, including for a cache just loaded from
        // storage whose serialized capacity matches the config.
        if (capacity == mReGeocodeCache.getmCacheSize())
        {
            return;
        }
        else
        {
            // A negative capacity is treated as 0.
            int currentSize = capacity >= 0 ? capacity : defaultSize;
            final LRUCache<String, Map<String, ReGeocodeModel>> tempCache = new LRUCache<String, Map<String, ReGeocodeModel>>(
                    currentSize);
            // Capacity 0 or below turns caching off: old entries are dropped, and add and get then
            // return early on the zero size.
            if (capacity <= 0)
            {
                mReGeocodeCache.clear();
                mReGeocodeCache = tempCache;
                return;
            }
            else if (mReGeocodeCache.getmCacheSize() < capacity)
            {
                // Growing: every existing entry fits, so all are copied.
                tempCache.putAll(mReGeocodeCache);
            }
            else
            {
                // Shrinking: the first (size - capacity) entries in iteration order are skipped
                // and the rest are copied. For example, 5 entries with capacity 3 skip the first 2
                // and keep the last 3, while 2 entries with capacity 3 skip none.
                Iterator<Entry<String, Map<String, ReGeocodeModel>>> iterator = mReGeocodeCache
                        .entrySet().iterator();

                int realNum = mReGeocodeCache.size();
                while (iterator.hasNext())
                {
                    Entry<String, Map<String, ReGeocodeModel>> entry = iterator.next();
                    if (realNum > capacity)
                    {
                        realNum--;
                        continue;
                    }

                    if (entry != null)
                    {
                        tempCache.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            mReGeocodeCache.clear();
            mReGeocodeCache = tempCache;
        }
    }

    /**
     * Instantiates a new re geocode runtime cache.
     */
    public ReGeoCacheManager()
    {
        //读取进程变量
        mReGeocodeCache = new LRUCache<String, Map<String, ReGeocodeModel>>(
                LBSSwitchConfig.getConfigRegeoCacheSize());
        //读取Sharedpreference
        getCacheFromSharedPreference();
    }

    /**
     * Adds a re-geocode result to the cache.
     *
     * @param lat the latitude
     * @param lng the longitude
     * @param rr the rr
     * @param reGeocodeLevel the re geocode level
     */
    @SuppressWarnings("deprecation")
    public synchronized void addReGeocodeResultToCache(double lat, double lng, ReGeocodeResult rr,
            int reGeocodeLevel)
    {
        if (rr == null)
        {
            LoggerFactory.getTraceLogger().info(TAG,
                    "addReGeocodeResultToCache, result == null");
            return;
        }

        int defaultSize = 0;
        // Zero means caching is off. This checks the live instance's size, which only a read's
        // initCacheMap brings in line with the config.
        if (mReGeocodeCache.getmCacheSize() == defaultSize)
        {
            return;
        }

        // Levels below 6 are stored as 6, the same clamp the read applies, so a lookup for level 3
        // finds what was stored for level 3.
        if (reGeocodeLevel < 6)
        {
            reGeocodeLevel = 6;
        }

        // A level 10 result without a street number, or a level 11 result without POIs, is not
        // stored, so a later read at that level misses.
        if (reGeocodeLevel == 10 && rr.getStreetNumber() == null)
        {
            return;
        }

        if (reGeocodeLevel == 11 && rr.getPois() == null)
        {
            return;
        }

        // The level goes into both the outer key and the inner map key; for example, level 10 is
        // stored under key(lat, lng, 10) and then "10".
        ReGeocodeModel cache = new ReGeocodeModel(rr);
        String key = LBSSwitchConfig.getRegeoKeyByRegeoVersionAndLatLonPoint(lat, lng,
                reGeocodeLevel);

        // An existing inner map is reused, so entries for other levels under the same key are kept
        // and only this level is replaced.
        Map<String, ReGeocodeModel> reGeocodeCacheMap = mReGeocodeCache.get(key);
        if (reGeocodeCacheMap == null)
        {
            reGeocodeCacheMap = new HashMap<String, ReGeocodeModel>();
            reGeocodeCacheMap.put(String.valueOf(reGeocodeLevel), cache);
            mReGeocodeCache.put(key, reGeocodeCacheMap);
        }
        else
        {
            //just update the value
            reGeocodeCacheMap.put(String.valueOf(reGeocodeLevel), cache);
        }

        // The dirty flag lets saveCacheToSharedPreference post a save only when something changed.
        isCacheUpdate.set(true);
        saveCacheToSharedPreference();
    }

    /**
     * get ReGeoCache from memory cache.
     *
     * @param latitude the latitude
     * @param longitude the longitude
     * @param regeoVersion the regeo version
     * @return the remote config regeocode result from cache
     */
    public synchronized ReGeocodeResult getRegeocodeResultFromCache(double latitude,
            double longitude, int regeoVersion)
    {
        if (regeoVersion < 6)
        {
            regeoVersion = 6;
        }

        //check size change or not
        this.initCacheMap();

        int defaultSize = 0;
        // Nothing can be found when caching is off or when the cache, possibly just rebuilt by
        // initCacheMap, is empty.
        if (mReGeocodeCache.getmCacheSize() == defaultSize || mReGeocodeCache.isEmpty())
        {
            return null;
        }

        String key = LBSSwitchConfig.getRegeoKeyByRegeoVersionAndLatLonPoint(latitude, longitude,
                regeoVersion);
        Map<String, ReGeocodeModel> level2cache = mReGeocodeCache.get(key);
        if (level2cache == null)
        {
            return null;
        }

        // A hit needs both the position key and an entry for the exact level.
        ReGeocodeModel cache = level2cache.get(String.valueOf(regeoVersion));
        if (cache == null)
        {
            return null;
        }

        return cache.initReGeoResultFromReGeocodeModel();
    }

    /**
     * Gets the first cached re-geocode result for the given locations.
     *
     * @param locationList the location list
     * @param reGeoVersion the re geo version
     * @return the LBS model from cache
     */
    public synchronized LBSModel getRegeocodeResultByLocationList(
            List<LBSLocation> locationList, int reGeoVersion)
    {
        // locationList must be non-null. Null elements are skipped, and locations are tried in
        // list order.
        int regecdeLen = locationList.size();
        LBSLocation lbsLocation = null;
        ReGeocodeResult reGeoResult = null;

        for (int index = 0; index < regecdeLen; ++index)
        {
            lbsLocation = locationList.get(index);

            if (lbsLocation != null)
            {
                //根据geocode版本从缓存获取逆地理结果
                reGeoResult = this.getRegeocodeResultFromCache(lbsLocation.getLatitude(),
                        lbsLocation.getLongitude(), reGeoVersion);

                // On the first hit the LBSLocation in the list is changed: its level is set, the
                // adcode choice is applied to the result, and the location is filled from that
                // result.
                if (reGeoResult != null)
                {
                    //set the re-geocode level
                    lbsLocation.setReGeocodeLevel(reGeoVersion);
                    //chose adcode from POI or RegeCode
                    LBSUtil.chooseAdcodeByRegeoCodeLevel(reGeoResult, reGeoVersion);
                    LBSUtil.fillLBSLocationWithRegeocodeResult(lbsLocation, reGeoResult);

                    LBSModel lbsModel = new LBSModel();
                    lbsModel.setmLBSLocation(lbsLocation);
                    lbsModel.setmReGeocodeResult(reGeoResult);
                    return lbsModel;
                }
            }
        }

        // No location in the list had a cached result at this level.
        return null;
    }

    /**
     * Loads the cache from shared preference on the log handler.
     */
    public void getCacheFromSharedPreference()
    {
        // With persistence switched off nothing is loaded, and the cache starts empty.
        if (LBSSwitchConfig.isConfigRegeoCacheToSpClosed())
        {
            return;
        }

        //获取指定handler
        Handler mWorker = LBSLogManager.getmLogHandler();
        // Loading runs on the log handler's thread, so the constructor returns before the stored
        // cache arrives. If there is no handler, nothing is loaded.
        if (mWorker != null)
        {
            mWorker.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LRUCache<String, Map<String, ReGeocodeModel>> cache = getCacheFromSP();
                    //双向调整
                    if (cache == null)
                    {
                        return;
                    }
                    // The merge runs under the instance lock, so it cannot interleave with add or
                    // get.
                    adjustLRUCache(cache);
                }
            });
        }
    }

    /**
     * Merges the live entries into the cache loaded from storage, then makes the loaded cache the
     * live one. A key that exists only in memory is moved over whole. For a key in both, in-memory
     * levels are added only where the stored map lacks that level, so the stored result wins on a
     * clash. The live cache then keeps its serialized capacity until the next read's initCacheMap
     * resizes it.
     */
    @SuppressWarnings("deprecation")
    private synchronized void adjustLRUCache(
            LRUCache<String, Map<String, ReGeocodeModel>> cache)
    {
        Iterator<Entry<String, Map<String, ReGeocodeModel>>> iterator = mReGeocodeCache
                .entrySet().iterator();
        while (iterator.hasNext())
        {
            Entry<String, Map<String, ReGeocodeModel>> entry = iterator.next();
            if (entry == null)
            {
                continue;
            }

            //back up key not contains this key,just move to back up map
            if (cache.containsKey(entry.getKey()))
            {
                Map<String, ReGeocodeModel> bacupCacheRegeocode = cache.get(entry
                        .getKey());
                //get value
                Map<String, ReGeocodeModel> reGeocodeCacheMap = entry.getValue();
                if (reGeocodeCacheMap != null)
                {
                    // A stored key that maps to null gets a new map before levels are merged into
                    // it.
                    if (bacupCacheRegeocode == null)
                    {
                        bacupCacheRegeocode = new HashMap<String, ReGeocodeModel>();
                        cache.put(entry.getKey(), bacupCacheRegeocode);
                    }

                    Iterator<Entry<String, ReGeocodeModel>> levelIterator = reGeocodeCacheMap.entrySet()
                            .iterator();
                    while (levelIterator.hasNext())
                    {
                        Entry<String, ReGeocodeModel> levelEntry = levelIterator.next();
                        if (levelEntry != null)
                        {
                            if (!bacupCacheRegeocode.containsKey(levelEntry.getKey()))
                            {
                                bacupCacheRegeocode
                                        .put(levelEntry.getKey(), levelEntry.getValue());
                            }
                        }
                    }
                }
            }
            else
            {
                //just move it to back up map
                cache.put(entry.getKey(), entry.getValue());
            }
        }

        mReGeocodeCache.clear();
        mReGeocodeCache = cache;
    }

    /**
     * Saves a copy of the cache into shared preference on the log handler.
     */
    public void saveCacheToSharedPreference()
    {
        //config switch
        if (LBSSwitchConfig.isConfigRegeoCacheToSpClosed())
        {
            return;
        }

        // The flag is cleared before posting. If there is no handler, this change stays unsaved
        // until a later add sets the flag and triggers another save.
        if (isCacheUpdate.get())
        {
            isCacheUpdate.set(false);
            //获取指定handler
            Handler mWorker = LBSLogManager.getmLogHandler();
            if (mWorker != null)
            {
                mWorker.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The copy is taken when the task runs, not when it is posted. It is deep,
                        // so serialization works on data that add cannot change while it is being
                        // written.
                        saveCacheToSP(cloneLRUCache());
                    }
                });
            }
        }
    }

    /**
     * Builds a copy with the same capacity: each inner map is a new HashMap holding clone() of
     * every ReGeocodeModel, and keys are put in the live cache's iteration order. Because it is
     * synchronized, it never sees an add or merge half done.
     */
    @SuppressWarnings("deprecation")
    private synchronized LRUCache<String, Map<String, ReGeocodeModel>> cloneLRUCache()
    {
        //clone it
        LRUCache<String, Map<String, ReGeocodeModel>> copycache = new LRUCache<String, Map<String, ReGeocodeModel>>(
                mReGeocodeCache.getmCacheSize());
        Iterator<Entry<String, Map<String, ReGeocodeModel>>> iterator = mReGeocodeCache
                .entrySet().iterator();

        while (iterator.hasNext())
        {
            Entry<String, Map<String, ReGeocodeModel>> entry = iterator.next();
            if (entry != null)
            {
                //get value
                Map<String, ReGeocodeModel> bacupCacheRegeocode = entry.getValue();
                Map<String, ReGeocodeModel> copyCache = new HashMap<String, ReGeocodeModel>();

                Iterator<Entry<String, ReGeocodeModel>> levelIterator = bacupCacheRegeocode
                        .entrySet().iterator();
                while (levelIterator.hasNext())
                {
                    Entry<String, ReGeocodeModel> levelEntry = levelIterator.next();
                    if (levelEntry != null)
                    {
                        ReGeocodeModel backupModel = levelEntry.getValue();
                        copyCache.put(levelEntry.getKey(), backupModel.clone());
                    }
                }
                copycache.put(entry.getKey(), copyCache);
            }
        }

        return copycache;
    }

    /**
     * @param movedCache the cache to serialize
     */
    @SuppressWarnings("deprecation")
    private void saveCacheToSP(LRUCache<String, Map<String, ReGeocodeModel>> movedCache)
    {
        // Serializes the whole LRUCache, Base64-encodes the bytes and stores the text under one
        // key. Any failure before the commit is only logged, and the previously stored text stays.
        try
        {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(REGEOCODE_SP_FILENAME,
                    Context.MODE_PRIVATE);
            Editor editor = sp.edit();

            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(buf);
            oos.writeObject(movedCache);
            String strCache = Base64.encode(buf.toByteArray());
            oos.close();
            buf.close();

            editor.putString(REGEOCODE_SP_KEYNAME, strCache);
            //Fetures: this way only save the map,instead of every key in the map.
            editor.commit();
        }
        catch (Throwable throwable)
        {
            LoggerFactory.getTraceLogger().error(TAG,
                    "saveCacheToSP error, msg=" + throwable);
        }

    }

    /**
     * Gets the cache from shared preference.
     *
     * @return the cache
     */
    @SuppressWarnings("unchecked")
    private LRUCache<String, Map<String, ReGeocodeModel>> getCacheFromSP()
    {
        Object obj = null;
        LRUCache<String, Map<String, ReGeocodeModel>> result = null;
        byte[] data = null;
        String strCache = null;

        // Reverses saveCacheToSP: a missing or empty string gives null; otherwise the text is
        // Base64-decoded and deserialized. The cast is unchecked, so key and value types are not
        // verified here, and an error before the cast returns null.
        try
        {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

            SharedPreferences sp = context
                    .getSharedPreferences(REGEOCODE_SP_FILENAME, Context.MODE_PRIVATE);

            strCache = sp.getString(REGEOCODE_SP_KEYNAME, "");
            if (TextUtils.isEmpty(strCache))
            {
                return null;
            }

            data = Base64.decode(strCache);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
            result = (LRUCache<String, Map<String, ReGeocodeModel>>) obj;
            ois.close();
            bais.close();

        }
        catch (Throwable throwable)
        {
            LoggerFactory.getTraceLogger().error(TAG,
                    "getCacheFromSP, msg=" + throwable);
        }
        return result;
    }
}
