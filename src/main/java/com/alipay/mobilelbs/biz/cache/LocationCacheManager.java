/*
 * Keeps recent locations in memory, oldest first, and mirrors them to SharedPreferences as a
 * Base64 string of Java-serialized LocationModel objects. Each add first drops entries older than
 * the configured valid time. It then appends the location, or, when it is the same place as the
 * newest entry, moves that entry's timestamps forward. A change sets a dirty flag and triggers a
 * save when no snapshot was taken within LBSUtil.SYNCHRONIZED_TO_SP_INTERVAL. Loading and saving
 * run as tasks on the LBSLogManager handler, and the instance lock guards the list between that
 * thread and callers.
 */
package com.alipay.mobilelbs.biz.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.model.LocationModel;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationCacheManager {
    private static final String TAG = "LocationCacheManager";
    private static final String LOCATION_SP_FILENAME = "location_cache_sp_filename";
    private static final String LOCATION_SP_KEYNAME = "location_cache_sp_keyname";
    /**
     * Dirty flag: set when an add changes the list, cleared when a save is posted.
     */
    private AtomicBoolean isCacheUpdate = new AtomicBoolean(false);
    /**
     * Time of the last snapshot taken for saving; starting at 0 means the first change is saved
     * right away.
     */
    private long mLastUpdateTime = 0l;
    /**
     * Maximum age in milliseconds kept by removeItemNotInValidTime, re-read from LBSSwitchConfig
     * on every prune so a changed setting applies on the next add.
     */
    private long mValidTime;
    /**
     * Cached locations, oldest first.
     */
    private List<LocationModel> mCacheList;

    public LocationCacheManager() {
        mCacheList = new ArrayList<LocationModel>();
        mValidTime = LBSSwitchConfig.getConfigLocationValidTime();
        // Loading is only posted here, so adds that arrive before it runs are merged later by
        // adjustLRUCache.
        getLocationCacheFromSharedPreference();
    }

    /**
     * before add, you should remove out of date item.
     */
    public synchronized void addLBSLocationToCache(final LBSLocation lbsLocation) {
        if (lbsLocation == null) return;
        removeItemNotInValidTime();
        addLBSLocation(lbsLocation);
    }

    private void removeItemNotInValidTime() {
        mValidTime = LBSSwitchConfig.getConfigLocationValidTime();
        long now = System.currentTimeMillis();
        LocationModel temCache;
        Iterator<LocationModel> mIterator = mCacheList.iterator();
        while (mIterator.hasNext()) {
            temCache = mIterator.next();
            if(temCache == null) {
                mIterator.remove();
                continue;
            }
            // The absolute difference also drops entries stamped in the future; e.g. with a 30000
            // ms valid time, entries 45 s old or 45 s ahead are both removed.
            if (Math.abs(now - temCache.mLocationTime) > mValidTime)
                mIterator.remove();
        }
    }

    /**
     * Appends a newer location, or refreshes the last entry's time if it is the same place.
     */
    private void addLBSLocation(LBSLocation lbsLocation) {
        LocationModel cache = new LocationModel(lbsLocation);
        if (mCacheList.isEmpty()) {
            mCacheList.add(cache);
            return;
        }
        LocationModel last = mCacheList.get(mCacheList.size() - 1);
        // A location not newer than the last entry is dropped without touching the dirty flag,
        // keeping the list in ascending time order.
        if (cache.mLocationTime > last.mLocationTime) {
            // Same place per LBSUtil's accuracy check: the existing entry's times are refreshed
            // instead of adding a near-duplicate.
            if (LBSUtil.isTheSameLocationByAccuracy(last.mLatitude, cache.mLatitude, last.mLongitude, cache.mLongitude)) {
                last.mLocationTime = cache.mLocationTime;
                last.mLocalTime = cache.mLocalTime;
            } else {
                mCacheList.add(cache);
            }
            isCacheUpdate.set(true);
            // mLastUpdateTime is set when a snapshot is taken, so an add saves at most once per
            // interval counted from the previous snapshot.
            if ((System.currentTimeMillis() - mLastUpdateTime) > LBSUtil.SYNCHRONIZED_TO_SP_INTERVAL) {
                saveCacheToSharedPreference();
            }
        }
    }

    /**
     * Returns the locations within the interval, newest first.
     */
    public synchronized List<LBSLocation> getLBSLocationFromCache(long validInterval) {
        List<LBSLocation> retList = new ArrayList<LBSLocation>();
        if (mCacheList.isEmpty()) return retList;

        long now = System.currentTimeMillis();
        LocationModel cache;
        Iterator<LocationModel> mIterator = mCacheList.iterator();
        while (mIterator.hasNext()) {
            cache = mIterator.next();
            if(cache == null) continue;
            // Iterating oldest to newest and inserting at index 0 yields newest first. For
            // example, entries 50 s, 20 s and 5 s old with a 30000 ms interval return the 5 s one,
            // then the 20 s one. Null entries are skipped.
            if (Math.abs(now - cache.mLocationTime) <= validInterval) {
                retList.add(0, cache.initLBSLocationFromLocationModel());
            }
        }
        return retList;
    }

    /**
     * Returns the newest entry regardless of its age, or null when the list is empty.
     */
    public synchronized LBSLocation getLastLBSLocationFromCache() {
        if (mCacheList.isEmpty()) return null;
        LocationModel cache = mCacheList.get(mCacheList.size() - 1);
        if(cache == null) return null;
        return cache.initLBSLocationFromLocationModel();

    }

    /**
     * Loads the persisted cache on the log handler thread and merges it into the memory cache.
     */
    public void getLocationCacheFromSharedPreference() {
        // When the config disables persistence, or the handler is absent, nothing is loaded and
        // the memory list is used alone.
        if(LBSSwitchConfig.isConfigLocationCacheToSpClose()) return;
        Handler mLBSBtHandler = LBSLogManager.getmLogHandler();
        if (mLBSBtHandler != null) {
            mLBSBtHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<LocationModel> spCacheList = getLocationCacheFromSP();
                    if (spCacheList == null || spCacheList.isEmpty()) return;
                    adjustLRUCache(spCacheList);
                }
            });
        }
    }

    /**
     * Reverses saveLocationCacheToSP: reads the stored string, Base64-decodes it and deserializes
     * the list. Returns null for an empty or missing string, and logs the error and returns null
     * on any Throwable, such as corrupt data.
     */
    private List<LocationModel> getLocationCacheFromSP() {
        try {
            SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                    .getSharedPreferences(LOCATION_SP_FILENAME, Context.MODE_PRIVATE);
            String deptString = sp.getString(LOCATION_SP_KEYNAME, "");
            if (TextUtils.isEmpty(deptString)) return null;
            byte[] data = Base64.decode(deptString);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            List<LocationModel> temList = (List<LocationModel>) ois.readObject();
            ois.close();
            bais.close();
            return temList;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "getLocationCacheFromSP, msg=" + e);
            return null;
        }
    }

    /**
     * Merges memory entries newer than the last persisted one into the persisted list and uses it as the cache.
     */
    private synchronized void adjustLRUCache(List<LocationModel> spCacheList) {
        // With nothing in memory yet, the persisted list is adopted as is; its entries aren't
        // age-checked here, and the next add prunes them.
        if (mCacheList.isEmpty()) {
            mCacheList = spCacheList;
            return;
        }
        LocationModel spModel = spCacheList.get(spCacheList.size() - 1);
        LocationModel cacheModel;
        Iterator<LocationModel> mIterator = mCacheList.iterator();
        while (mIterator.hasNext()) {
            cacheModel = mIterator.next();
            // Each memory entry is compared only with the persisted list's original last entry.
            // Newer entries at the same place merge their times into it, other newer entries are
            // appended, and entries that are not newer are dropped.
            if (cacheModel.mLocationTime > spModel.mLocationTime) {
                if (LBSUtil.isTheSameLocationByAccuracy(cacheModel.mLatitude, spModel.mLatitude, cacheModel.mLongitude, spModel.mLongitude)) {
                    spModel.mLocationTime = cacheModel.mLocationTime;
                    spModel.mLocalTime = cacheModel.mLocalTime;
                } else {
                    spCacheList.add(cacheModel);
                }
            }
        }
        mCacheList.clear();
        mCacheList = spCacheList;
    }

    public void saveCacheToSharedPreference() {
        if(LBSSwitchConfig.isConfigLocationCacheToSpClose()) return;
        // Clearing the flag before posting means changes made after this point set it again for a
        // later save.
        if (isCacheUpdate.get()) {
            isCacheUpdate.set(false);
            Handler mLBSBtHandler = LBSLogManager.getmLogHandler();
            if (mLBSBtHandler != null) {
                mLBSBtHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list to save is built under the instance lock on the handler thread
                        // from each entry's clone(), so serialization does not iterate mCacheList.
                        saveLocationCacheToSP(cloneLocationModelListCache());
                    }
                });
            }
        }
    }

    private synchronized List<LocationModel> cloneLocationModelListCache() {
        // Stamped here, when the snapshot is actually taken, rather than when the save was posted.
        mLastUpdateTime = System.currentTimeMillis();
        LocationModel tem;
        List<LocationModel> temList = new ArrayList<LocationModel>();
        Iterator<LocationModel> mIterator = mCacheList.iterator();
        while (mIterator.hasNext()){
            tem = mIterator.next();
            temList.add(tem.clone());
        }
        return temList;
    }

    private void saveLocationCacheToSP(List<LocationModel> spCacheMirror) {
        try {
            SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                    .getSharedPreferences(LOCATION_SP_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Java serialization plus Base64 lets the whole list fit in one string preference.
            // commit() writes synchronously on this handler thread. An exception raised before
            // commit is logged and leaves the stored string unchanged.
            oos.writeObject(spCacheMirror);
            String deptString = Base64.encode(baos.toByteArray());
            oos.close();
            baos.close();
            editor.putString(LOCATION_SP_KEYNAME, deptString);
            editor.commit();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "saveLocationCacheToSP error, msg=" + e);
        }
    }
}
