/*
 * Flattens city data into list rows: an optional current-city header plus a one-cell grid row, an
 * optional hot-cities header plus a grid row, then for each key in cityPinyins that cities
 * contains, a header followed by one row per city. The constructor counts rows and records header
 * positions in sections, revertSections and the ascending sortIndices. getItemViewType and getView
 * use those records to decide each row's kind, and getCity binary-searches sortIndices to find the
 * section of a city row. Taps on a city row or grid cell go to the listener set by
 * setOnCitySelectedListener.
 */
package com.mpaas.nebula.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据结构类似下边
 * 0   section1
 * 1     item
 * 2     item
 * ...
 * k  section 2
 * k+1 item
 */
public class CityDataAdapter extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_ITEM = 2;

    private static final int TYPE_LOCATED = 3;

    /**
     * getViewTypeCount reports this so recycled views are only handed back to rows of the same
     * kind.
     */
    private static final int TYPE_COUNT = 4; // 4种

    private final Context context;

    private final City currentCity;// 当前城市
    private final List<City> hotCities;
    private final Map<String, List<City>> cities;

    /**
     * Their order sets the order of the letter sections; keys absent from cities are skipped.
     */
    private final List<String> cityPinyins;

    private int totalCount;
    /**
     * Positions of the letter headers in ascending order, searched by getCity.
     */
    private final int[] sortIndices;

    private OnCitySelectedListener listener;

    // 热门城市格子的宽度
    private int hotCityCellWidth = 0;

    /**
     * Header position to title, and key to header position for index jumps; the current and hot
     * headers are keyed by short labels in revertSections.
     */
    private final Map<Integer, String> sections = new HashMap<>();
    private final Map<String, Integer> revertSections = new HashMap<>();

    public CityDataAdapter(Context context, City currentCity, List<City> hotCities, List<String> cityPinyins, Map<String, List<City>> cities) {
        this.context = context;
        this.currentCity = currentCity;
        this.hotCities = hotCities;
        this.cities = cities;
        this.cityPinyins = cityPinyins;

        totalCount = computeTotalCount();

        // cityPinyins is expected to hold one entry each for the current and hot rows when those
        // exist, besides the city keys. sortIndices gets one slot per remaining key, and keys
        // without cities leave trailing slots set to Integer.MAX_VALUE.
        int sortSize = cityPinyins.size();
        if (null != currentCity) {
            sortSize--;
        }
        if (null != hotCities) {
            sortSize--;
        }
        sortIndices = new int[sortSize];

        buildSections();
    }

    /**
     * Example: with current and hot cities and cities A:[a1,a2], B:[b1], the count is 2 + 2 + 2
     * headers + 3 cities = 9.
     */
    private int computeTotalCount() {
        int count = 0;

        if (null != currentCity) {
            count++; // 加一个当前城市的section
            count++; // 加一个当前城市条目
        }

        if (null != hotCities) {
            count++; // 加一个热门城市的section
            count++; // 加一个热门城市条目
        }

        if (null != cities) {
            // 计算section的count
            count += cities.keySet().size();

            // 计算条目的count;
            for (List<City> cityList : cities.values()) {
                count += cityList.size();
            }
        }

        return count;
    }

    /**
     * 计算分段的位置
     */
    private void buildSections() {
        // Trace for the same example: current header at 0 and its grid at 1, hot header at 2 and
        // its grid at 3, A at 4 with rows 5 and 6, B at 7 with row 8, so sortIndices is [4, 7].
        int pos = 0;
        Integer sectionIdx = pos;

        // 如果有当前城市，加上一个分段，并且内容占一行。
        if (null != currentCity) {
            sections.put(sectionIdx, "你所在的地区");
            revertSections.put("当前", sectionIdx);

            pos += 2;
        }

        // 为热门城市加一个section。并且占一个位置
        if (null != hotCities) {
            sectionIdx = pos;
            sections.put(sectionIdx, "热门城市");
            revertSections.put("热门", sectionIdx);

            pos += 2;
        }

        int idx = 0;
        for (String key : cityPinyins) {
            if (cities.containsKey(key)) {
                sectionIdx = pos; // 记录的是当前的位置

                sections.put(sectionIdx, key);
                revertSections.put(key, sectionIdx);

                sortIndices[idx++] = sectionIdx;

                pos += (1 + cities.get(key).size()); // 计算下一个位置
            }
        }
        Arrays.fill(sortIndices, idx, sortIndices.length, Integer.MAX_VALUE);
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item objects; getCity is the lookup used inside the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Recycled views are only reused within the same view type, so the located grid has its
        // own type and keeps its kind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == TYPE_SECTION) {
                convertView = inflater.inflate(R.layout.item_section, parent, false);

                VH vh = new VH();
                vh.tv = convertView.findViewById(R.id.text);
                convertView.setTag(vh);
            } else if (viewType == TYPE_ITEM) {
                convertView = inflater.inflate(R.layout.item_city, parent, false);

                VH vh = new VH();
                vh.tv = convertView.findViewById(R.id.city);
                convertView.setTag(vh);
            } else {
                // TYPE_HOT and TYPE_LOCATED both land here; grid cells and their click targets are
                // set only when the view is first built.
                if (isHotCities(position)) {
                    convertView = createGridLayout(parent, hotCities);
                } else {
                    convertView = createGridLayout(parent, Collections.singletonList(currentCity));
                }
            }
        }

        if (viewType == TYPE_SECTION) {
            String name = getSection(position);
            VH vh = (VH) convertView.getTag();
            vh.tv.setText(name);
        } else if (viewType == TYPE_ITEM) {
            final City city = getCity(position);
            if (null != city) {
                VH vh = (VH) convertView.getTag();
                vh.tv.setText(city.name);
                // A fresh listener on every bind makes a recycled row select the city it now
                // shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeCitySelected(city);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (viewType == TYPE_LOCATED) {
            // Only the text of the located grid's single cell is rebound.
            if (isLocatedCity(position)) {
                GridLayout gl = convertView.findViewById(R.id.gridLayout);
                View childView = gl.getChildAt(0);
                TextView tv = childView.findViewById(R.id.text);
                tv.setText(currentCity.name);
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return TYPE_SECTION;
        }
        if (isLocatedCity(position)) {
            return TYPE_LOCATED;
        }
        if (isHotCities(position)) {
            return TYPE_HOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    // 查询该位置是否为section
    private boolean isSection(int pos) {
        return sections.containsKey(pos);
    }

    // 获取section的名称。
    private String getSection(int pos) {
        return sections.get(pos);
    }

    private boolean isHotCities(int pos) {
        if (currentCity == null) {
            // 如果没有当前城市，那么仅在pos为1里面展示热门城市
            return null != hotCities && pos == 1;
        }
        // 这里依赖当前城市的个数是一个
        return null != hotCities && pos == 3;
    }

    private City getCity(int pos) {
        // Trace: pos 6 with sortIndices [4, 7] is not found, binarySearch returns -2, so the
        // insertion point is 1 and the section is the entry before it, 4; the index is 6 - 4 - 1 =
        // 1, the second city under A.
        int p = Arrays.binarySearch(sortIndices, pos);
        if (p >= 0) {
            // 说明pos在区间的头部，即为section
            return null;
        }

        p = -p - 1;
        p--;

        int section = sortIndices[p];
        // Trailing unused slots in sortIndices hold Integer.MAX_VALUE, so the order stays
        // ascending.
        int idxInSection = pos - section - 1; // 减去section头部

        MPLogger.debug("Adapter", "pos " + pos + " section " + section + " idx " + idxInSection);

        // The header position maps back to its key through sections, then the key to its city
        // list.
        return cities.get(sections.get(section)).get(idxInSection);
    }

    // 有当前城市时，位置1为当前城市条目
    private boolean isLocatedCity(int pos) {
        return null != currentCity && pos == 1;
    }

    // 字母条目应该跳转的位置
    public int getPositionFromSection(String letter) {
        // Unknown letters jump to position 0, the top of the list.
        if (revertSections.containsKey(letter)) {
            return revertSections.get(letter);
        }
        return 0;
    }

    public class VH {
        public TextView tv;
    }

    /**
     * The parameter shadows the hotCities field, so the same builder also serves the one-cell
     * located grid. Rows are size / 3 + 1 over three columns: 7 cities give 3 rows, and 6 cities
     * also give 3.
     */
    private View createGridLayout(ViewGroup parent, List<City> hotCities) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.item_hotcities, parent, false);

        GridLayout gridLayout = convertView.findViewById(R.id.gridLayout);
        gridLayout.setColumnCount(3);
        gridLayout.setUseDefaultMargins(true);
        gridLayout.setRowCount(hotCities.size() / 3 + 1);

        for (final City city : hotCities) {
            View v = inflater.inflate(R.layout.item_hot_city, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeCitySelected(city);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            TextView tv = v.findViewById(R.id.text);
            // A width from setHotCityCellWidth applies only to cells built after the call; 0 keeps
            // the layout's own width.
            if (hotCityCellWidth != 0) {
                tv.getLayoutParams().width = hotCityCellWidth;
            }
            tv.setText(city.name);

            gridLayout.addView(v);
        }

        return convertView;
    }

    /**
     * Clicks made before a listener is set are dropped.
     */
    private void invokeCitySelected(City city) {
        if (null != listener) {
            listener.onCitySelected(city);
        }
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(City city);
    }

    public void setHotCityCellWidth(int hotCityCellWidth) {
        this.hotCityCellWidth = hotCityCellWidth;
    }
}
