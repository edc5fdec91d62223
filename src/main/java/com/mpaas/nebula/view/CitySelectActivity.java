/*
 * Shows a letter-indexed list of cities, optionally headed by a "current" cell and a "hot"
 * section, and returns the tapped City to the caller as the activity result. onCreate reads flags
 * and optional city lists from the Intent, reads the bundled cities.json asset, builds the adapter
 * and index bar in processCities, and then starts a one-shot location lookup. The single
 * locatedCity object is shared by the adapter, the broadcast receiver and the location callback.
 * Each of these writers changes its fields in place and then asks the adapter to redraw. The list
 * only gets its adapter from the layout listener, once a width is known.
 */
package com.mpaas.nebula.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.nebula.util.H5Utils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CitySelectActivity extends BaseFragmentActivity {

    private static final String TAG = "CitySelectActivity";

    private ListView mListView;

    /**
     * Listened for through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach the receiver.
     */
    public static final String ACTION_SET_LOCATED_CITY =
            "com.mpaas.internal.setLocatedCity";

    /**
     * 用户当前定位的城市
     */
    private City locatedCity = new City();

    /**
     * Fixes the order of the alphabetical sections; processCities drops any letter that has no
     * cities.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private AMapLocationClient client;

    private CityDataAdapter cityDataAdapter;

    /**
     * These three defaults hold only until parseConfig overwrites them from the Intent extras.
     */
    private boolean isShowHotCities = true;

    private boolean isShowLocatedCity = true;

    private boolean canSetLocatedCity = false;

    /**
     * Taken from the Intent and echoed back unchanged in the location-complete broadcast.
     */
    private String serviceId;

    /**
     * Lets another component override the current-city cell; only name and adcode change, and a
     * later location callback can overwrite them again, or the reverse.
     */
    private BroadcastReceiver setLocatedCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MPLogger.info(TAG, "received setLocatedCity event");
            final String action = intent.getAction();
            if (ACTION_SET_LOCATED_CITY.equals(action)) {
                final String locatedCityId = intent.getStringExtra("locatedCityId");
                // The id only gates the update; its value is not stored anywhere.
                if (locatedCityId != null) {
                    locatedCity.name = intent.getStringExtra("locatedCityName");
                    String adCode = intent.getStringExtra("locatedCityAdCode");
                    // An empty or absent adcode keeps the previous one, so if no fix has succeeded
                    // yet the adcode stays null and tapping the cell still retries location.
                    if (!TextUtils.isEmpty(adCode)) {
                        locatedCity.adcode = adCode;
                    }
                    // cityDataAdapter is only created when cities data was read, so this refresh
                    // is skipped until processCities has run.
                    if (cityDataAdapter != null) {
                        cityDataAdapter.notifyDataSetChanged();
                    }
                } else {
                    MPLogger.info(TAG, "invalid locatedCityId " + locatedCityId);
                }
            }
        }
    };
    /**
     * Cached so layout passes that leave the width unchanged do not recompute cell widths or reset
     * the adapter.
     */
    private int currentListViewWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        mListView = (ListView) findViewById(R.id.list);

        // Placeholder text shown in the current-city cell until the location callback replaces it.
        locatedCity.name = getString(R.string.locate_in_progress);

        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = mListView.getWidth();
                if (w == currentListViewWidth) {
                    return;
                }
                currentListViewWidth = w;
                int sideMargin = H5Utils.dip2px(getApplicationContext(), 16);
                int horizontalMargin = H5Utils.dip2px(getApplicationContext(), 6);
                // Three hot-city cells share the row. For example, at 1080 px wide and a density
                // of 3, sideMargin is 48 and horizontalMargin is 18, so maxWidth = (1080 - (108 +
                // 48)) / 3 = 308.
                int maxWidth = (w - (horizontalMargin*6 + sideMargin))/3;
                if (cityDataAdapter != null) {
                    cityDataAdapter.setHotCityCellWidth(maxWidth);
                    // The adapter is attached here rather than in processCities, so the list stays
                    // empty until a layout pass reports a new width.
                    mListView.setAdapter(cityDataAdapter);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SET_LOCATED_CITY);
        // Unregistered in onDestroy; registering before the data is built means early events only
        // update locatedCity, because the adapter refresh is skipped while it is null.
        LocalBroadcastManager.getInstance(this).registerReceiver(setLocatedCityReceiver, filter);

        Intent intent = getIntent();
        // Must run before processCities, which reads the show flags this sets.
        parseConfig(intent);
        serviceId = intent.getStringExtra("serviceId");
        JSONArray jHotCities = parseHotCities(intent);
        Map<String, List<City>> customCities = parseCities(intent);

        // If the asset is missing or unreadable this is null and no adapter is built, even when
        // the Intent supplied its own cities.
        String strCities = readString();
        if (!TextUtils.isEmpty(strCities)) {
            JSONObject j = JSON.parseObject(strCities);
            //如果外部没配置hotCities，但是cities.json中有配置，则读取其中的hotCities信息
            if (jHotCities == null && j.containsKey("hot")) {
                jHotCities = j.getJSONArray("hot");
            }
            processCities(j, jHotCities, customCities);
        }
        // Runs even when no adapter exists; the callback then only updates locatedCity.
        if (isShowLocatedCity) {
            fetchCurrentLocation();
        }
    }


    /**
     * Groups Intent-supplied cities by the upper-cased first character of their pinyin, each group
     * in pinyin order. For example, "beijing" lands under "B". Returns null when the extra is
     * absent or parsing throws, which makes processCities use the asset instead. Keys outside A–Z
     * are kept here but never shown, because processCities only looks up the letters array.
     */
    private Map<String, List<City>> parseCities(Intent intent) {
        String cc = null;
        if (intent != null) {
            cc = intent.getStringExtra("cities");
        }
        if (cc == null) {
            return null;
        }

        try {
            List<City> cities = JSON.parseArray(cc, City.class);
            // 根据 pinyin 进行排序
            Collections.sort(cities, new Comparator<City>() {
                @Override
                public int compare(City o1, City o2) {
                    // Cities with null pinyin sort first, though the grouping loop below skips
                    // them anyway.
                    if (o1.pinyin == null && o2.pinyin == null) {
                        return 0;
                    }
                    if (o1.pinyin == null) {
                        return -1;
                    }
                    if (o2.pinyin == null) {
                        return 1;
                    }
                    return o1.pinyin.compareToIgnoreCase(o2.pinyin);
                }
            });
            Map<String, List<City>> result = new HashMap<>();
            for (City city : cities) {
                if (city.pinyin == null || city.pinyin.isEmpty()) {
                    continue;
                }
                String pinyin = city.pinyin;
                String letter = String.format("%c", pinyin.charAt(0)).toUpperCase();
                if (!result.containsKey(letter)) {
                    result.put(letter, new ArrayList<City>());
                }
                List<City> cityList = result.get(letter);
                cityList.add(city);
            }
            return result;
        } catch (Exception e) {
            MPLogger.warn(TAG, "Error parsing cities");
            return null;
        }
    }

    /**
     * Returns null both when the extra is absent and when it is malformed; either way onCreate
     * falls back to the asset's "hot" array.
     */
    private JSONArray parseHotCities(Intent intent) {
        String customHotCities = intent.getStringExtra("hotCities");
        if (customHotCities == null) {
            return null;
        }
        JSONArray jHotCities = null;
        try {
            jHotCities = JSON.parseArray(customHotCities);
        } catch (Exception e) {
            MPLogger.warn(TAG,"Error parsing hotCities from Intent");
        }
        return jHotCities;
    }

    /**
     * Missing extras keep the defaults: both sections shown and the located-complete broadcast
     * off.
     */
    private void parseConfig(Intent intent) {
        if (intent == null) {
            return;
        }
        isShowHotCities = intent.getBooleanExtra("showHotCities", true);
        isShowLocatedCity = intent.getBooleanExtra("showLocatedCity", true);
        canSetLocatedCity = intent.getBooleanExtra("setLocatedCity", false);
    }

    /**
     * When customCities is non-null it replaces the asset sections entirely, so a letter missing
     * from it is omitted even if the asset has it. The finished headings list reads "当前", then
     * "热门", then letters. This order holds because each of the first two is inserted at index 0,
     * with the current-city heading added last.
     */
    private void processCities(JSONObject j, JSONArray jHotCities, Map<String, List<City>> customCities) {
        List<String> letterList = new ArrayList<String>();
        Map<String, List<City>> cities = new HashMap<>();

        for (String letter : letters) {
            if (customCities != null) {
                //如果外部配置了cities，则使用外部的cities信息生成cities字典
                if (customCities.containsKey(letter)) {
                    cities.put(letter, customCities.get(letter));
                    letterList.add(letter);
                }
            } else {
                if (!j.containsKey(letter)) {
                    continue;
                }

                List<City> cityList = new ArrayList<>();
                cities.put(letter, cityList);

                JSONArray jsonArray = j.getJSONArray(letter);
                for (int i = 0; i < jsonArray.size(); i++) {
                    City city = jsonArray.getObject(i, City.class);
                    cityList.add(city);
                }
                letterList.add(letter);
            }
        }

        List<City> hotCities = null;
        // The hot section and its heading appear only when enabled and the array has at least one
        // entry.
        if (isShowHotCities && jHotCities != null && jHotCities.size() > 0) {
            hotCities = new ArrayList<>();
            for (int i = 0; i < jHotCities.size(); i++) {
                City city = jHotCities.getObject(i, City.class);
                hotCities.add(city);
            }
            letterList.add(0, "热门");
        }

        if (isShowLocatedCity) {
            letterList.add(0, "当前");
        }
        // Passing null hides the current-city cell; otherwise the adapter holds the same object
        // that the receiver and location callback mutate.
        cityDataAdapter = new CityDataAdapter(this,
                isShowLocatedCity? locatedCity: null,
                hotCities, letterList, cities);

        cityDataAdapter.setOnCitySelectedListener(new CityDataAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(City city) {
                // The identity check singles out the current-city cell. A null adcode means no
                // location has been received, so the tap restarts location instead of returning a
                // result.
                if (city == locatedCity && locatedCity.adcode == null) {
                    //尚未定位成功，重新获取定位
                    locatedCity.name = getString(R.string.locate_in_progress);
                    cityDataAdapter.notifyDataSetChanged();
                    fetchCurrentLocation();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", city);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // This local array shadows the letters field; the index bar gets the section headings,
        // including the two Chinese ones.
        String[] letters = new String[letterList.size()];
        initBladeView(letterList.toArray(letters));
    }

    /**
     * 初始化首字母滚轮
     */
    private void initBladeView(String[] letters) {
        BladeView bladeView = (BladeView) findViewById(R.id.blade);
        bladeView.setLetters(letters);
        bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // The adapter maps the tapped heading to the list position where its section
                // starts.
                int pos = cityDataAdapter.getPositionFromSection(s);
                mListView.setSelection(pos);
            }
        });
    }

    /**
     * Reads the whole cities.json asset in 8 KB chunks and decodes it with the platform default
     * charset. Returns null if opening or reading throws IOException.
     */
    private String readString() {

        InputStream inputStream = null;
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        String cityJson = null;
        try {
            byte[] buffer = new byte[8192]; // read buffer
            int count;
            inputStream = getAssets().open("cities.json");

            while ((count = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, count);
            }
            cityJson = result.toString();
        } catch (IOException e) {
            MPLogger.debug(TAG, "exception in reading cities data");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                result.close();
            } catch (Exception e) {
                MPLogger.debug(TAG, "exception in closing streams");
            }
        }
        return cityJson;
    }

    /**
     * Does nothing unless the caller enabled setLocatedCity. Otherwise it sends a local broadcast
     * carrying the first 8 characters of a random UUID as an id, plus the adcode, coordinates and
     * serviceId.
     */
    private void fireLocatedCompleteEvent(City city) {
        if (!canSetLocatedCity) {
            MPLogger.info(TAG, "Not firing located complete event");
            return;
        }

        String locateId = UUID.randomUUID().toString().substring(0, 8);
        Intent intent = new Intent();
        intent.setAction("com.mpaas.internal.location.complete");
        intent.putExtra("id", locateId);
        intent.putExtra("adcode", city.adcode);
        intent.putExtra("longitude", city.longitude);
        intent.putExtra("latitude", city.latitude);
        intent.putExtra("serviceId", serviceId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Each call, including a retry after a tap, destroys the previous client before creating a new
     * one, so only one listener is live. Address data is requested because the callback reads the
     * adcode and city name from the result.
     */
    private void fetchCurrentLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        if (client != null) {
            client.onDestroy();
        }
        client = new AMapLocationClient(this);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // On failure only the name changes; the adcode keeps its earlier value, null if
                // never located, so the cell stays retryable.
                if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    locatedCity.name = getString(R.string.location_failure);
                } else {
                    locatedCity.adcode = aMapLocation.getAdCode();
                    locatedCity.name = aMapLocation.getCity();
                    locatedCity.latitude = aMapLocation.getLatitude();
                    locatedCity.longitude = aMapLocation.getLongitude();
                    fireLocatedCompleteEvent(locatedCity);
                }
                // This refresh is skipped when no adapter exists by the time the location callback
                // arrives. A one-shot client is stopped explicitly after the first result.
                if (cityDataAdapter != null) {
                    cityDataAdapter.notifyDataSetChanged();
                }
                client.stopLocation();
            }
        });
        client.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops a lookup still running if the activity closes before the callback arrives,
        // and releases the client. Only the last client created is held here.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setLocatedCityReceiver);
    }
}
