/*
 * Lets the user pick a place on a map: a single location fix centres the map and a marker, and the
 * points of interest within 200 metres of that point are searched page by page and listed. Moving
 * the map re-centres the marker and restarts the search from page one. Scrolling the list's footer
 * into view fetches the next page, and tapping a row moves the marker to that place.
 * PoiSearchParam is the shared state (search centre, loaded items, paging counters and selection),
 * written by the location callback, the camera listener, the list and the background search task.
 * The title bar's right button finishes with an intent carrying the selected item's coordinates,
 * address, name and id, or success=false when nothing is loaded.
 */
package com.alipay.mobile.h5plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.AdapterCameraUpdateFactory;
import com.alipay.mobile.apmap.AdapterMapView;
import com.alipay.mobile.apmap.model.AdapterBitmapDescriptorFactory;
import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mpaasadapter.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class H5ChooseLocationActivity extends BaseFragmentActivity implements AdapterAMap.OnAdapterCameraChangeListener {

    private static final String TAG = "H5ChooseLocation";
    /**
     * Most recent search task. Camera moves and onDestroy cancel it, and the scroll listener only
     * starts another when it is null or finished.
     */
    private PoiSearchAsyncTask currentSearchTask;
    private ListView listView;
    /**
     * Loading row shown under the list. While it is on screen the scroll listener fetches the next
     * page, and onPostExecute removes it once no pages remain.
     */
    private View footerView;
    /**
     * Counts finished camera moves ignored so far. onCameraChangeFinish drops the first two and
     * acts on every later one.
     */
    private int skipCameraChangeCount = 0;

    private AdapterMapView mapView;
    /**
     * Null until addMap gets as far as adding it; the camera listener and list clicks move it.
     */
    private AdapterMarker marker;

    /**
     * Written on the main thread, and also from the background search, which sets isLoadingData
     * and reads the centre coordinates.
     */
    private PoiSearchParam poiSearchParam = new PoiSearchParam();

    /**
     * Search centre plus paging state. Pages are fetched in order starting at nextSearchPageNo and
     * their items are appended to poiItems, so list positions index poiItems directly.
     */
    private static class PoiSearchParam {
        // 选中location的位置
        private double latitude;
        private double longitude;
        
        // 支持查询多页数据，下面的数据都是用于分页
        private int selectionPosition = 0; // list中选中位置, 默认选中首位
        private boolean isLoadingData = true; // 正在加载， 默认正在加载
        private int nextSearchPageNo = 1 ; // 下一页查询的页码， 默认从第一页开始
        private int totalPageCount = 0; // 总共的页码, 初始时不知道，所以默认为0
        private List<PoiItem> poiItems = new ArrayList<>(); // 已经搜索到的items结果

        // 重置参数，准备重新搜索
        private void reset(){
            // isLoadingData starts true again, so the scroll listener stays idle until a new page
            // has been handled.
            selectionPosition = 0;
            isLoadingData = true;
            nextSearchPageNo = 1;
            totalPageCount = 0;
            poiItems.clear();
        }
    }

    @Override
    public void onCameraChange(AdapterCameraPosition cameraPosition) {
        //no op
    }

    /**
     * After the first two callbacks, every finished camera move makes the map centre the new
     * search centre. The marker follows it, results and paging are cleared, any running search is
     * cancelled and page one is searched again.
     */
    @Override
    public void onCameraChangeFinish(AdapterCameraPosition cameraPosition) {
        // 跳过前2次回调
        if(skipCameraChangeCount < 2) {
            skipCameraChangeCount++;
            return;
        }
        H5Log.e(TAG,"onCameraChangeFinish " + cameraPosition.target);
        marker.setPosition(cameraPosition.target);
        poiSearchParam.longitude = cameraPosition.target.getLongitude();
        poiSearchParam.latitude = cameraPosition.target.getLatitude();
        poiSearchParam.reset(); // 重置数据
        // Refreshing now empties the list at once, so rows from the old area are not shown while
        // the new search runs.
        listAdapter.notifyDataSetChanged(); // 刷新控件
        if(currentSearchTask != null) {
            currentSearchTask.cancel(true);
        }
        currentSearchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
        currentSearchTask.execute();
        //由于重置了数据,listview也要重新加footview才能搜索分页
        if(listView.getFooterViewsCount() == 0){
            // The scroll trigger compares the last visible position with poiItems.size(), a
            // position only the footer can occupy, so paging cannot resume without it.
            listView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Builds the list and its paging trigger, creates the map view without adding it yet, asks for
     * location permission if needed, and wires the select button. The map only appears once a
     * location fix arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooselocation);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, null);

        // 初始化list
        listView = (ListView) findViewById(R.id.pois);
        listView.setAdapter(listAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.setItemChecked(position, true); //listView需要设置CHOICE_MODE_SINGLE单选操作
                poiSearchParam.selectionPosition = position; //这里用poiSearchParam.selectionPosition参数记录位置, 用于回显选中
                // No header views are added and the footer is added as not selectable, so position
                // is an index into poiItems.
                PoiItem poiItem = poiSearchParam.poiItems.get(position);
                if(poiItem != null) {
                    // marker移动到list选中位置
                    marker.setPosition(new AdapterLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listView.addFooterView(footerView, null, false); // 先添加footerView, 如果没有分页数据，再删除掉
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
                // Loads the next page when the footer row is on screen. With 10 items loaded the
                // footer sits at position 10, so getLastVisiblePosition() == 10 requests page 2.
                // Once the footer is removed the last position is at most 9 and no further page is
                // requested. The isLoadingData flag and the task status keep two loads from
                // overlapping.
                if (!poiSearchParam.isLoadingData && view.getLastVisiblePosition() == poiSearchParam.poiItems.size()
                      && (currentSearchTask == null || currentSearchTask.getStatus() == AsyncTask.Status.FINISHED)) {
                      currentSearchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                      currentSearchTask.execute();
                }
            }
        });

        // 地图mapView
        mapView = new AdapterMapView(this);
        // The saved state is handed to the map view here; the lifecycle overrides below forward
        // the remaining calls.
        mapView.onCreate(savedInstanceState);

        // location信息初始化完成后再addMapView,添加marker和搜索数据
        if (LocationUtil.checkPermissions(this)) {
            // Without permission, the flow resumes in onRequestPermissionsResult.
            requestLocationAndLaunchMap();
        } else {
            LocationUtil.requestPermissions(this);
        }

        final AUTitleBar titleBar = (AUTitleBar)findViewById(R.id.title_bar);
        titleBar.setRightButtonText("选择");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiItem poiItem = null;
                // selectionPosition is 0 after every reset, so the first result is returned unless
                // the user tapped another row. An empty list falls through to success=false.
                if(!poiSearchParam.poiItems.isEmpty() ) {
                    poiItem = poiSearchParam.poiItems.get(poiSearchParam.selectionPosition);
                }
                if(poiItem != null) {
                    Intent res = new Intent();
                    res.putExtra("longitude", poiItem.getLatLonPoint().getLongitude());
                    res.putExtra("latitude", poiItem.getLatLonPoint().getLatitude());
                    res.putExtra("address", poiItem.getSnippet());
                    res.putExtra("name", poiItem.getTitle());
                    res.putExtra("poiId", poiItem.getPoiId());
                    res.putExtra("success", true);
                    // Both branches report RESULT_OK; the caller tells a pick from no pick by the
                    // success extra.
                    setResult(Activity.RESULT_OK, res);
                } else {
                    Intent res = new Intent();
                    res.putExtra("success", false);
                    setResult(Activity.RESULT_OK, res);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Asks for a single location fix. On success it stores the coordinates as the search centre,
     * then on the main thread adds the map and starts the first search. On failure it only logs,
     * so no map is shown and no search runs.
     */
    private void requestLocationAndLaunchMap() {
        final AMapLocationClient mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // 单次定位只回调一次，回调后释放定位客户端
                mLocationClient.onDestroy();
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    H5Log.e(TAG, "location fail " + location.getErrorCode() + " " + location.getErrorInfo());
                    return;
                }
                // 记录定位坐标，供后续addMap和搜索使用；UI操作在主线程中执行
                poiSearchParam.longitude = location.getLongitude();
                poiSearchParam.latitude = location.getLatitude();
                H5Utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        addMap(); // addMap后会进行周边候选点的搜索
                        // addMap itself starts no search; this task fetches page one around the
                        // fix.
                        currentSearchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                        currentSearchTask.execute();
                    }
                });
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 把地图加入容器，设置定位样式、相机位置，并在定位坐标上添加marker
     */
    private void addMap() {
        // Any failure here is logged and swallowed; if it happens before addMarker, marker stays
        // null.
        try {
            FrameLayout mapContainer = (FrameLayout) this.findViewById(R.id.map_container);
            mapContainer.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AdapterMyLocationStyle myLocationStyle = new AdapterMyLocationStyle();
            // A colour value of 0 is fully transparent, so the accuracy circle is neither filled
            // nor outlined.
            myLocationStyle.radiusFillColor(0);//设置定位蓝点精度圆圈内容的颜色
            myLocationStyle.strokeColor(0);
            AdapterAMap aMap = mapView.getMap();
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);
            // 隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);

            //添加marker
            double latitude = poiSearchParam.latitude;
            double longitude = poiSearchParam.longitude;
            // The camera is centred on the fix at zoom 17, the same point the marker is placed on
            // below.
            AdapterCameraPosition albion = new AdapterCameraPosition(new AdapterLatLng(latitude, longitude), 17f, 0f, 0f);
            aMap.moveCamera(AdapterCameraUpdateFactory.newCameraPosition(albion));
            aMap.setOnCameraChangeListener(this);
            AdapterMarkerOptions markerOption = new AdapterMarkerOptions().position(new AdapterLatLng(latitude, longitude))
                    .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.marker));
            marker = aMap.addMarker(markerOption);
        } catch (Throwable e) {
            H5Log.e(TAG, "open H5MapActivity fail", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the list is not
        // updated after destruction.
        if(currentSearchTask != null) {
            currentSearchTask.cancel(true);
        }
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled. If permission is still missing the activity closes,
        // since there is no centre to search around.
        if (requestCode == 0) {
            if (LocationUtil.checkPermissions(this)) {
                requestLocationAndLaunchMap();
            } else {
                finish();
            }
        }
    }

    /**
     * Caches a row's two text views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView snippet;
    }

    /**
     * Rows come straight from poiItems; the footer is managed by the ListView and is not counted
     * here.
     */
    private BaseAdapter listAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return poiSearchParam.poiItems.size();//ListView控件刷新时就会调用这个方法 size=0则Item数量为0不刷新
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null) {
                convertView = LayoutInflater.from(H5ChooseLocationActivity.this).inflate(R.layout.item_poi, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.snippet = (TextView) convertView.findViewById(R.id.snippet);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position is below getCount(), so it is a valid poiItems index.
            PoiItem poiItem = poiSearchParam.poiItems.get(position);
            viewHolder.title.setText(poiItem.getTitle());
            viewHolder.snippet.setText(poiItem.getSnippet());
            //listView单选操作,选中后不能清除状态位,必须要主动设置当前选中项,否则view重画时这项会失效
            if(position == poiSearchParam.selectionPosition) {
                listView.setItemChecked(position, true);
            }
            return convertView;
        }
    };

    /**
     * Searches points of interest around the stored centre in the background, one page per task.
     * On the main thread it then appends the items, advances the page number and drops the footer
     * after the last page.
     */
    private class PoiSearchAsyncTask extends AsyncTask<Void, Void, PoiResult> {

        private Context context;
        PoiSearchAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected PoiResult doInBackground(Void[] voids) {
            if(isCancelled()) {
                return null;
            }
            // Also set here on the worker thread, so the scroll listener holds off while this page
            // loads. It is cleared only by a result that gets past onPostExecute's early return.
            poiSearchParam.isLoadingData = true;
            // Empty keyword, type and city strings leave the search limited only by the round
            // bound set below, 10 results per page.
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            query.setPageNum(poiSearchParam.nextSearchPageNo);
            query.setPageSize(10);
            PoiResult poiResult = null;
            PoiSearch poiSearch = new PoiSearch(context, query);
            // 不再持有context
            context = null;
            try {
                // The centre is read when the task runs, so it uses the latest stored coordinates;
                // 200 is the radius in metres.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(poiSearchParam.latitude, poiSearchParam.longitude), 200));
                // An AMapException leaves poiResult null, which onPostExecute ignores.
                poiResult = poiSearch.searchPOI();
            } catch (AMapException e) {
                H5Log.w(TAG, "searchPOI exception", e);
            }
            return poiResult;
        }

        @Override
        protected void onPostExecute(PoiResult poiResult) {
            super.onPostExecute(poiResult);
            // A null result leaves isLoadingData true, so scrolling requests nothing more until a
            // camera move starts a fresh search.
            if(isCancelled() || poiResult == null) {
                return;
            }
            // 更新分页信息
            poiSearchParam.totalPageCount = poiResult.getPageCount();
            // 追加数据
            poiSearchParam.poiItems.addAll(poiResult.getPois());
            // Example: with getPageCount() 3, after page 1 the next page is 2 and the footer
            // stays; after page 3 it is 4, which is above 3, so the footer is removed. A page
            // count of 0 removes it after the first result.
            poiSearchParam.nextSearchPageNo++;
            // nextSearchPageNo has already advanced: the footer goes only once it is past the last page.
            if(poiSearchParam.nextSearchPageNo > poiSearchParam.totalPageCount) {// 没有更多数据，不再滚动，并删除footerView
                listView.removeFooterView(footerView);
            }
            // 刷新列表展示
            listAdapter.notifyDataSetChanged();
            // Cleared last, after the list and footer are updated, so the scroll check runs only
            // against the new item count.
            poiSearchParam.isLoadingData = false;
        }
    }
}
