/*
 * A static entry point that turns MPLocationListener callbacks and MPRequestParams into calls on
 * LBSLocationManagerProxy, and sends reverse geocoding and check-ins to an MPLocationProxy service
 * found through the launcher's micro-application context. Every location request wraps the
 * caller's listener in an LBSLocationListenerWrapper, which converts each LBSLocation into an
 * MPLocation before handing it on. Continuous requests also record their wrapper in a static
 * SparseArray keyed by the listener's hashCode; removeUpdatesContinuous needs that entry, because
 * the proxy only ever sees the wrapper. One-shot requests are not recorded.
 */
package com.alipay.mobile.mpaas;

import android.content.Context;
import android.util.SparseArray;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class MPLocationService {

    private static final String TAG = "MPLocationService";
    /**
     * Holds at most one wrapper per hashCode; two listeners with equal hash codes share one slot,
     * so the second continuous request unregisters and replaces the first one's wrapper.
     */
    private static SparseArray<LBSLocationListenerWrapper> containers = new SparseArray<LBSLocationListenerWrapper>();


    /**
     * @param mpRequestParams 请求定位参数
     */
    public static void doRequestOnceLocation(Context context, MPLocationListener listener, MPRequestParams mpRequestParams){
        // The wrapper is not stored in containers, so a one-shot request cannot be cancelled
        // through removeUpdatesContinuous; the H5 flag is passed to the proxy as "T" or "F".
        LBSLocationListener lbs = wrapper(listener);
        LBSLocationManagerProxy.getInstance().requestOnceLocation(context, lbs,
                mpRequestParams.getBizType(),
                isH5(mpRequestParams.isH5()),
                mpRequestParams.getCacheTime(),
                mpRequestParams.getOverTime(),
                false,
                mpRequestParams.isNeedSpeed(),
                mpRequestParams.isHighAccuracy(),
                mpRequestParams.isWifiScan(),
                mpRequestParams.isLocationFromAmapApp());
    }

    private static LBSLocationListenerWrapper wrapper(MPLocationListener listener) {
        return new LBSLocationListenerWrapper(listener);
    }

    /**
     * Same call as doRequestOnceLocation except that the seventh argument is true rather than
     * false.
     */
    public static void doRequestOnceLocationWithGeo(Context context, MPLocationListener listener, MPRequestParams mpRequestParams){
        LBSLocationManagerProxy.getInstance().requestOnceLocation(context,
                wrapper(listener),
                mpRequestParams.getBizType(),
                isH5(mpRequestParams.isH5()),
                mpRequestParams.getCacheTime(),
                mpRequestParams.getOverTime(),
                true,
                mpRequestParams.isNeedSpeed(),
                mpRequestParams.isHighAccuracy(),
                mpRequestParams.isWifiScan(),
                mpRequestParams.isLocationFromAmapApp());
    }

    /**
     * A null listener still gets a wrapper and a proxy request, but it is not recorded, cannot be
     * removed later, and its callbacks are only logged and dropped.
     */
    public static void doRequestContinueLocation(Context context, MPLocationListener listener, MPRequestParams mpRequestParams){
        LBSLocationListenerWrapper wrapper = wrapper(listener);
        if(listener != null) {
            // Re-requesting with the same listener first unregisters the earlier wrapper, so one
            // listener never has two live continuous registrations through this class.
            LBSLocationListenerWrapper previous = containers.get(listener.hashCode());
            if(previous != null) {
                LBSLocationManagerProxy.getInstance().removeUpdatesContinuous(null, previous);
            }
            containers.put(listener.hashCode(), wrapper);
        }
        // Registration happens after the map update, so the new wrapper can be found for removal
        // as soon as the request is made.
        LBSLocationManagerProxy.getInstance().requestContinueLocation(context, wrapper,
                mpRequestParams.getBizType(),
                isH5(mpRequestParams.isH5()),
                mpRequestParams.getCallbackInterval(),
                mpRequestParams.getMinDistance(),
                mpRequestParams.isHighAccuracy(),
                mpRequestParams.isNeedSpeed());
    }

    /**
     * Converts the boolean into the "T"/"F" string form that the proxy calls here take.
     */
    private static String isH5(boolean b) {
        return b ? "T" : "F";
    }

    private static void log(String message){
        LoggerFactory.getTraceLogger().info(TAG, message);
    }
    /**
     * Does nothing for a null listener or for one with no recorded continuous request, including
     * one-shot requests.
     */
    public static void removeUpdatesContinuous(MPLocationListener listener){
        if(listener == null) {
            return;
        }
        // Looks up the wrapper created in doRequestContinueLocation, because the proxy knows only
        // that wrapper and not the caller's listener. The entry is dropped from containers after removal.
        LBSLocationListener lbsLocationListener = containers.get(listener.hashCode());
        if(lbsLocationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdatesContinuous(null, lbsLocationListener);
            // Removing the entry afterwards makes a second call for the same listener a no-op
            // instead of a repeated proxy removal.
            containers.remove(listener.hashCode());
        }
    }
    /**
     * Sets only bizType and highAccuracy; every other parameter keeps whatever default the builder
     * gives it.
     */
    public static MPRequestParams createOnLocationParams(String bizType, boolean highAccuracy){
        MPRequestParams mpRequestParams = MPRequestParams.newMPRequestParams()
                .bizType(bizType)
                .highAccuracy(highAccuracy)
                .build();
        return mpRequestParams;
    }

    /**
     * minDistance and callbackInterval are the values doRequestContinueLocation passes on as the
     * proxy's distance and callback-interval arguments.
     */
    public static MPRequestParams continuousLocationParams(String bizType, boolean highAccuracy, float minDistance, int callbackInterval){
        MPRequestParams mpRequestParams = MPRequestParams.newMPRequestParams()
                .bizType(bizType).highAccuracy(highAccuracy).minDistance(minDistance).callbackInterval(callbackInterval)
                .build();
        return mpRequestParams;
    }

    /**
     * Looks the service up on every call rather than caching it.
     */
    private static MPLocationProxy findLocationProxy() {
        return (MPLocationProxy) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MPLocationProxy.class.getName());
    }

    public static ReGeocodeResult doRequestGeo(MPRequestParams mpRequestParams, MPLocationType mpLocationType) {
        return findLocationProxy().doRequestGeo(mpRequestParams,mpLocationType);
    }

    /**
     * Builds a request whose LBSLocation carries only the two coordinates and always uses
     * MPLocationType.AMAP. For example, passing AREALEVEL_DISTRICT() asks for level 5.
     */
    public static ReGeocodeResult doRequestGeo(double latitude, double longitude, int level) {
        MPRequestParams.Builder builder = MPRequestParams.newMPRequestParams();
        LBSLocation lbsLocation = new LBSLocation();
        lbsLocation.setLatitude(latitude);
        lbsLocation.setLongitude(longitude);
        builder.LBSLocation(lbsLocation);
        builder.reGeoLevel(level);
        return doRequestGeo(builder.build(), MPLocationType.AMAP);
    }

    /**
     * Area-level codes for the reGeoLevel argument; they run 1 to 6, then jump to 10 for street
     * and 11 for street with POIs.
     */
    public static int AREALEVEL_CONTINENT(){
        return 1;
    }

    public static int AREALEVEL_COUNTRY() {
        return 2;
    }

    public static int AREALEVEL_PROVINCE() {
        return 3;
    }

    public static int AREALEVEL_CITY() {
        return 4;
    }

    public static int AREALEVEL_DISTRICT() {
        return 5;
    }

    public static int AREALEVEL_TOWN() {
        return 6;
    }

    public static int AREALEVEL_STREET() {
        return 10;
    }

    public static int AREALEVEL_STREET_WITH_POIS() {
        return 11;
    }

    /**
     * Only latitude and longitude are set on the location handed to the check-in service.
     */
    public static void userCheckIn(double latitude, double longitude, String bizType) {
        LBSLocation lbsLocation = new LBSLocation();
        lbsLocation.setLatitude(latitude);
        lbsLocation.setLongitude(longitude);
        findLocationProxy().userCheckIn(lbsLocation, bizType);
    }

    /**
     * The last known location is passed through unchanged, with no null check here.
     */
    public static void userCheckInWithLastKnownLocation(String bizType) {
        LBSLocation location = LBSLocationManagerProxy.getInstance()
                .getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext());
        findLocationProxy().userCheckIn(location, bizType);
        return;
    }

    /**
     * A null last-known location from the proxy becomes a null MPLocation through
     * MPLocation.create.
     */
    public static MPLocation getLastKnownLocation() {
        LBSLocation location = LBSLocationManagerProxy.getInstance()
                .getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext());
        return MPLocation.create(location);
    }

    /**
     * Asks for an address, the service's last-location cache interval, and reverse-geocode level
     * 5, which matches AREALEVEL_DISTRICT().
     */
    private static LBSLocationRequest createLBSLocationRequest() {
        LBSLocationRequest request = new LBSLocationRequest();
        request.setNeedAddress(true);
        request.setCacheTimeInterval(LBSLocationManagerService.LAST_LOCATION_CACHETIME);
        request.setReGeoLevel(5);
        request.setBizType("mpass_mock_bizType");
        return request;
    }

    /**
     * Adapts the proxy's LBSLocationListener interface to MPLocationListener; instances are what
     * the proxy registers and what containers stores.
     */
    public static class LBSLocationListenerWrapper implements LBSLocationListener{

        private final MPLocationListener listener;

        public LBSLocationListenerWrapper(MPLocationListener listener){
            this.listener = listener;
        }

        @Override
        public void onLocationUpdate(LBSLocation lbsLocation) {
            // A null listener is allowed at construction, so each callback checks for it and only
            // logs.
            if(listener == null){
                log("lbs listener is null");
                return;
            }
            // MPLocation.create returns null for a null LBSLocation, so the listener can receive a
            // null update.
            listener.onLocationUpdate(MPLocation.create(lbsLocation));
        }

        @Override
        public void onLocationFailed(int errorCode) {
            if(listener == null){
                log("lbs listener is null");
                return;
            }
            // Error codes are forwarded unchanged from the proxy.
            listener.onLocationFailed(errorCode);
        }

    }
}
