/*
 * Bridges a web page to a native city picker and to located-city updates. A getCities call
 * registers an activity-result listener and a local broadcast receiver once, keeps the caller's
 * context in bridge, and opens CitySelectActivity. The picked city comes back through the result
 * listener, which answers that context and clears it. While bridge is set, a location-complete
 * broadcast records its city id and pushes a locatedComplete event to the page, and a later
 * setLocatedCity call is accepted only for that recorded id and rebroadcast locally. onRelease
 * undoes the registrations.
 */
package com.mpaas.nebula.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.view.City;
import com.mpaas.nebula.view.CitySelectActivity;

import java.util.UUID;

public class MPChooseCityPlugin extends H5SimplePlugin  {

    private static final String TAG = "MPChooseCityPlugin";
    public static final String ACTION_LOCATION_COMPLETE = "com.mpaas.internal.location.complete";

    public static final String GET_CITIES = "getCities";
    public static final String SET_LOCATED_CITY = "setLocatedCity";

    public static final String LOCATED_CITY_ID = "locatedCityId";
    public static final String LOCATED_CITY_NAME = "locatedCityName";
    public static final String LOCATED_CITY_AD_CODE = "locatedCityAdCode";

    /**
     * Keeps repeated getCities calls from adding the listener and receiver twice; onRelease resets
     * it.
     */
    private boolean isRegistered = false;

    /**
     * Context of the getCities call still waiting for an answer; a newer call replaces it, and it
     * is cleared after a picker result is answered or on release.
     */
    private H5BridgeContext bridge = null;
    private LocalBroadcastManager broadcastManager;
    /**
     * Random eight-character id passed to every picker this instance opens as its serviceId extra.
     */
    private String serviceId = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Id from the latest location-complete broadcast; it stays null until one arrives, so every
     * setLocatedCity call before that fails with error 13.
     */
    private String lastSavedCityId;

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(GET_CITIES);
        filter.addAction(SET_LOCATED_CITY);
    }

    @Override
    public void onRelease() {
        super.onRelease();

        bridge = null;
        // broadcastManager is only set once handleEvent has registered, so the flag also keeps the
        // unregister from running on null.
        if (isRegistered) {
            H5ActivityResultManager.getInstance().remove(mResultListener);
            broadcastManager.unregisterReceiver(locationChangeReceiver);
            broadcastManager = null;
            isRegistered = false;
        }
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (GET_CITIES.equals(action)) {
            Activity activity = context.getActivity();
            if (null == activity) {
                return false;
            }

            // The result manager is a shared singleton, and the broadcast manager is taken from
            // the first activity seen.
            if (!isRegistered) {
                H5ActivityResultManager.getInstance().put(mResultListener);
                broadcastManager = LocalBroadcastManager.getInstance(activity);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_LOCATION_COMPLETE);
                broadcastManager.registerReceiver(locationChangeReceiver, intentFilter);
                isRegistered = true;
            }

            bridge = context;
            JSONObject params = event.getParam();
            Intent intent = new Intent(activity, CitySelectActivity.class);

            intent.putExtra("serviceId", serviceId);

            // getBoolean gives null when needHotCity is absent, and hot cities are then shown by
            // default.
            Boolean showHotCities = params.getBoolean("needHotCity");
            intent.putExtra("showHotCities", (null != showHotCities) ? showHotCities : true);

            // Only the presence of currentCity matters; its value is not passed on.
            intent.putExtra("showLocatedCity", params.containsKey("currentCity"));

            if (params.containsKey("customHotCities")) {
                intent.putExtra("hotCities", params.getString("customHotCities"));
            }
            if (params.containsKey("customCities")) {
                intent.putExtra("cities", params.getString("customCities"));
            }
            if (params.containsKey(SET_LOCATED_CITY)) {
                intent.putExtra(SET_LOCATED_CITY, params.getBooleanValue(SET_LOCATED_CITY));
            }

            // Request code 0 is not checked by the listener, which answers whatever result it
            // receives while bridge is set.
            activity.startActivityForResult(intent, 0);
            return true;
        } else if (SET_LOCATED_CITY.equals(action)) {
            JSONObject param = event.getParam();
            Intent intent = new Intent();
            intent.setAction("com.mpaas.internal.setLocatedCity");
            String cityId = param.getString(LOCATED_CITY_ID);
            String cityName = param.getString(LOCATED_CITY_NAME);
            // For example, an empty locatedCityName yields error 12 before the id is compared.
            if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
                context.sendError(12, "");
                return true;
            }

            // Ties this call to the located city the page was last told about through
            // locatedComplete.
            if (!cityId.equals(lastSavedCityId)) {
                context.sendError(13, "");
                return true;
            }

            intent.putExtra(LOCATED_CITY_ID, cityId);
            intent.putExtra(LOCATED_CITY_NAME, cityName);
            intent.putExtra(LOCATED_CITY_AD_CODE, param.getString(LOCATED_CITY_AD_CODE));
            LocalBroadcastManager.getInstance(event.getActivity()).sendBroadcast(intent);

            JSONObject result = new JSONObject();
            result.put("locatedCityName", param.getString("locatedCityName"));
            context.sendBridgeResult(result);
            return true;
        }

        return false;
    }

    /**
     * A non-OK result becomes an UNKNOWN_ERROR error; an OK one is read from the City in the data
     * extra into city and adCode, plus longitude and latitude when set. Clearing bridge afterwards
     * gives each call one answer.
     */
    private OnH5ActivityResult mResultListener = new OnH5ActivityResult() {
        @Override
        public void onGetResult(int requestCode, int resultCode, Intent data) {
            if (null == bridge) {
                MPLogger.warn(TAG, "bridge is null.");
                return;
            }

            if (resultCode != Activity.RESULT_OK) {
                bridge.sendError(H5Event.Error.UNKNOWN_ERROR.ordinal(), "");
            } else {
                City city = (City) data.getSerializableExtra("data");
                JSONObject result = new JSONObject();
                result.put("city", city.name);
                result.put("adCode", city.adcode);
                if (null != city.longitude) {
                    result.put("longitude", city.longitude);
                }
                if (null != city.latitude) {
                    result.put("latitude", city.latitude);
                }

                bridge.sendBridgeResult(result);
            }

            bridge = null;
        }
    };

    /**
     * Acts only while a getCities call is pending; missing coordinates are sent as 0.
     */
    private BroadcastReceiver locationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_LOCATION_COMPLETE.equals(action) && bridge != null) {
                JSONObject result = new JSONObject();
                JSONObject data = new JSONObject();
                lastSavedCityId = intent.getStringExtra("id");
                data.put("locatedCityId", lastSavedCityId);
                data.put("longitude", intent.getDoubleExtra("longitude", 0));
                data.put("latitude", intent.getDoubleExtra("latitude", 0));
                result.put("data", data);
                bridge.sendToWeb("locatedComplete", result, null);
            }
        }
    };

}
