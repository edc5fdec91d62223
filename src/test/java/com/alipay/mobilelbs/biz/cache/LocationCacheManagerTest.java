/*
 * Checks that locations added to one LocationCacheManager are saved, and that a second manager
 * reloading from shared preferences sees the newest one.
 */
package com.alipay.mobilelbs.biz.cache;

import static org.junit.Assert.assertEquals;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationCacheManagerTest {

    /**
     * Builds a location with the given latitude and time at a fixed longitude.
     */
    private static LBSLocation fix(double latitude, long time) {
        LBSLocation location = new LBSLocation();
        location.setLatitude(latitude);
        location.setLongitude(120.15);
        location.setLocationtime(time);
        return location;
    }

    /** With the default switches the cache is saved and a new manager (a new process) loads it back. */
    @Test
    public void cacheIsSavedAndLoadedBack() {
        long now = System.currentTimeMillis();
        LocationCacheManager first = new LocationCacheManager();
        first.addLBSLocationToCache(fix(30.1, now - 2000));
        first.addLBSLocationToCache(fix(30.2, now - 1000));
        LocationCacheManager second = new LocationCacheManager();
        // The save may land after addLBSLocationToCache returns, so each check reloads from shared
        // preferences first.
        Waits.until(() -> {
            second.getLocationCacheFromSharedPreference();
            return second.getLastLBSLocationFromCache() != null;
        });
        // 30.2 is the later entry, both by insertion order and by time (now − 1000 ms against now
        // − 2000 ms).
        assertEquals(30.2, second.getLastLBSLocationFromCache().getLatitude(), 1e-9);
    }
}
