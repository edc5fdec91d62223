package com.telmeno.travel;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Android's Geocoder answering the addresses a test sets (the first maxResults), for every Geocoder the app makes. */
@Implements(Geocoder.class)
public class TestGeocoder {
    /**
     * Static and shared by every Geocoder instance; tests reset it to empty when done.
     */
    public static List<Address> sAddresses = Collections.emptyList();

    /** Answers one Hangzhou address with this line. */
    public static void answer(String line) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setCountryName("中国");
        address.setCountryCode("CN");
        address.setLocality("杭州市");
        address.setPostalCode("310012");
        sAddresses = Collections.singletonList(address);
    }

    /** A fix two minutes old, so that a later fresh request in the same sandbox does not take it from the LBS caches. */
    public static Location fix(String provider, double latitude, long elapsedSeconds) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(120.15);
        fix.setAccuracy(25);
        // Wall time is two minutes back while elapsed realtime is now plus elapsedSeconds: fix(p,
        // x, 10) is ten seconds newer than fix(p, x, 0).
        fix.setTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2));
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + TimeUnit.SECONDS.toNanos(elapsedSeconds));
        return fix;
    }

    @Implementation
    protected static boolean isPresent() {
        // Always true, so Geocoder.isPresent() never rules out a lookup.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // At most maxResults addresses; an empty list or maxResults 0 gives an empty result.
        return sAddresses.subList(0, Math.min(maxResults, sAddresses.size()));
    }
}
