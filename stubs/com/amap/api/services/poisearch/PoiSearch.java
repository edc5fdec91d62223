/*
 * Stand-in for the AMap search SDK's place search (AMap's search is a server, not here). It answers the places
 * android.location.Geocoder gives for the bound's centre that lie within the bound's radius, paged by the query's
 * page size and page number (from 1). No Geocoder answer gives an AMapException, never a made-up place.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** 向 Geocoder 取的最多地点数 */
    private static final int MAX_RESULTS = 100;

    private final Context mContext;
    private final Query mQuery;
    private SearchBound mBound;

    public PoiSearch(Context context, Query query) {
        mContext = context.getApplicationContext();
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public PoiResult searchPOI() throws AMapException {
        LatLonPoint center = mBound.center;
        List<Address> addresses;
        try {
            addresses = new Geocoder(mContext).getFromLocation(center.getLatitude(), center.getLongitude(), MAX_RESULTS);
        } catch (Exception e) {
            throw new AMapException(e.getMessage());
        }
        if (addresses == null) {
            throw new AMapException("no geocoder answer");
        }
        List<PoiItem> all = new ArrayList<>();
        float[] distance = new float[1];
        for (Address a : addresses) {
            // An address lacking coordinates takes the centre, so its distance is 0 and it always
            // passes.
            double lat = a.hasLatitude() ? a.getLatitude() : center.getLatitude();
            double lng = a.hasLongitude() ? a.getLongitude() : center.getLongitude();
            Location.distanceBetween(center.getLatitude(), center.getLongitude(), lat, lng, distance);
            if (distance[0] <= mBound.radius) {
                // The id is the text "lat,lng", not an id from AMap's search.
                all.add(new PoiItem(lat + "," + lng, new LatLonPoint(lat, lng), a.getFeatureName(), a.getAddressLine(0)));
            }
        }
        int from = Math.min(all.size(), (mQuery.pageNum - 1) * mQuery.pageSize);
        int to = Math.min(all.size(), from + mQuery.pageSize);
        return new PoiResult(new ArrayList<>(all.subList(from, to)), (all.size() + mQuery.pageSize - 1) / mQuery.pageSize);
    }

    public static class Query {
        private int pageNum = 1;
        private int pageSize = 20;

        /** The project's query names no keyword, type or city: the bound alone selects the places. */
        public Query(String keyword, String category, String city) {
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
