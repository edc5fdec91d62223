package com.telmeno.travel;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** Android's Geocoder answering the addresses a test sets (the first maxResults), for every Geocoder the app makes. */
@Implements(Geocoder.class)
public class TestGeocoder {
    public static List<Address> sAddresses = Collections.emptyList();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return sAddresses.subList(0, Math.min(maxResults, sAddresses.size()));
    }
}
