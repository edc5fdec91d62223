/*
 * Plans a route between two coordinates with the AMap route search service, draws the result on an
 * embedded H5 map, and reports distance and duration back through the H5 bridge. setEnv must run
 * first, because it stores the map, page, bridge context and request parameters, and the start and
 * end points are read from those parameters. showRoute picks walk, ride, drive or bus from the
 * parameters and starts an asynchronous search. Each result callback first clears what is on the
 * map. On success it then builds Polyline descriptions, hands them to H5MapUtils.setPolyline, adds
 * markers and zooms to fit. Markers and drawn lines are kept in fields so clearRoute can remove
 * them, and the descriptions of the last drawn route are kept so restoreRoute can redraw them.
 */
package com.alipay.mobile.embedview;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.AdapterCameraUpdateFactory;
import com.alipay.mobile.apmap.model.AdapterBitmapDescriptorFactory;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterLatLngBounds;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.embedview.H5EmbedMapView.Point;
import com.alipay.mobile.embedview.H5EmbedMapView.Polyline;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.map.R;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * amap search helper
 *
 */
public class RouteSearchHelper {

    /**
     * Request parameters from the page. Besides the coordinates they supply searchType, mode,
     * city, nightBus, throughPoints and the line style keys read by createPolyline. showRoute,
     * createPolyline and addThroughMarkers dereference it, so setEnv with non-null params must be
     * called before any of them.
     */
    private JSONObject params;
    private Context context;
    private H5Page page;
    private H5BridgeContext bridgeContext;
    /**
     * Map that receives every marker and route line. addStartAndEndMarkers also installs the
     * marker click listener on it.
     */
    private AdapterAMap map;

    /**
     * Markers at the first boarding point and the last alighting point of a bus route. They are
     * null while not shown, and clearRoute resets them to null after removing them.
     */
    private AdapterMarker upMarker;
    private AdapterMarker downMarker;
    /**
     * Start and end markers, created by addStartAndEndMarkers from startPoint and endPoint.
     */
    private AdapterMarker startMarker;
    private AdapterMarker endMarker;

    // 换乘点图标
    private final List<AdapterMarker> switchMarkers = new ArrayList<AdapterMarker>();

    // 用来显示路径
    private final List<AdapterPolyline> polylines = new ArrayList<AdapterPolyline>(1);
    /**
     * Descriptions of the most recently drawn route. Each successful search replaces the contents,
     * but clearRoute leaves the list alone so that restoreRoute can draw the same lines again.
     */
    private final List<Polyline> savedPolylines = new ArrayList<Polyline>(1);
    /**
     * Transfer locations gathered while walking through a bus path. The list may hold duplicates,
     * since one location can be added by more than one transition check.
     */
    private List<LatLonPoint> switchPoints = new ArrayList<LatLonPoint>(1);
    /**
     * Info-window text for stops, keyed by location, with first as the title and second as the
     * snippet. Lookups by upPoint, downPoint or a switch point only hit when LatLonPoint equality
     * matches the stored key.
     */
    private Map<LatLonPoint, Pair<String, String>> switchInfos = new HashMap<LatLonPoint, Pair<String, String>>(1);
    // 上车点，下车点
    private LatLonPoint upPoint;
    /**
     * upPoint is set once, from the first bus or railway leg. downPoint is overwritten by every
     * such leg, so after a bus search it holds the end of the last leg. Walk, ride and drive
     * results never set either one.
     */
    private LatLonPoint downPoint;
    // 起点，终点
    private LatLonPoint startPoint;
    /**
     * Both ends are derived from params in setEnv and survive clearRoute. A missing coordinate key
     * reads as 0 through getDoubleValue.
     */
    private LatLonPoint endPoint;

    /**
     * Markers for the through points taken from params; clearRoute removes them and empties the
     * list.
     */
    private List<AdapterMarker> throughMarkers = new ArrayList<AdapterMarker>();

    /**
     * Stores the environment for later calls. Each null argument is ignored, so the previously
     * stored value stays and a caller can update only some of them. Supplying params also
     * re-derives startPoint and endPoint from it.
     */
    public void setEnv(Context context, H5Page page, AdapterAMap map, JSONObject params, H5BridgeContext bridgeContext) {
        if (map != null) {
            this.map = map;
        }
        if (params != null) {
            this.params = params;
            startPoint = parseStartPoint(params);
            endPoint = parseEndPoint(params);
        }
        if (context != null) {
            this.context = context;
        }
        if (page != null) {
            this.page = page;
        }
        if (bridgeContext != null) {
            this.bridgeContext = bridgeContext;
        }
    }

    /**
     * Removes every map object this helper added and resets the per-route bus state: transfer
     * points, info texts, and the boarding and alighting points. savedPolylines, startPoint,
     * endPoint and params are kept, which is what restoreRoute relies on.
     */
    public void clearRoute() {
        LoggerFactory.getTraceLogger().info(TAG, "clearRoute size = " + polylines.size());
        for (AdapterPolyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        switchPoints.clear();
        switchInfos.clear();
        upPoint = null;
        downPoint = null;
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (upMarker != null) {
            upMarker.remove();
            upMarker = null;
        }
        if (downMarker != null) {
            downMarker.remove();
            downMarker = null;
        }
        for (AdapterMarker marker : throughMarkers) {
            marker.remove();
        }
        throughMarkers.clear();
        for (AdapterMarker marker : switchMarkers) {
            marker.remove();
        }
        switchMarkers.clear();
    }

    /**
     * Redraws the saved route descriptions and re-adds markers from the current state. clearRoute
     * resets upPoint, downPoint and switchPoints, so after a clearRoute the boarding, alighting
     * and transfer markers are skipped here. In that case only the start, end and through markers
     * come back.
     */
    public void restoreRoute() {
        LoggerFactory.getTraceLogger().info(TAG, "restoreRoute size = " + savedPolylines.size());
        if (!savedPolylines.isEmpty()) {
            // The list is emptied before drawing so that afterwards it holds only the lines drawn
            // by this call.
            polylines.clear();
            H5MapUtils.setPolyline(context, page, map, savedPolylines, polylines, true);
        }
        addStartAndEndMarkers();
        addUpAndDownMarkers();
        addThroughMarkers();
        addSwitchMarkers();
    }

    /**
     * Starts an asynchronous route search. Nothing is drawn or reported here; the listener
     * callbacks do both when the service answers. params is read directly, so setEnv must have
     * supplied it.
     */
    public void showRoute() {
        String type = params.getString(SEARCH_TYPE);
        // A missing or empty searchType falls back to walking.
        if (TextUtils.isEmpty(type)) {
            type = DEFAULT_SEARCH_TYPE;
        }
        LoggerFactory.getTraceLogger().info(TAG, "showRoute type = " + type);
        // Each call creates its own RouteSearch and listener, so results from an earlier call can
        // still arrive later.
        RouteSearch routeSearch = new RouteSearch(context);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Every callback calls clearRoute before handing on the result and its int result code, so
        // the newest result replaces whatever lines and markers were on the map.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                clearRoute();
                onBusRouteResult(busRouteResult, i);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                clearRoute();
                onDriveRouteResult(driveRouteResult, i);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                clearRoute();
                onWalkRouteResult(walkRouteResult, i);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                clearRoute();
                onRideRouteResult(rideRouteResult, i);
            }
        });
        // The default branch is listed first, but Java tests the case labels before falling to
        // default. So only "ride", "drive" and "bus" select other modes, and any other string,
        // "walk" included, searches on foot.
        switch (type) {
            default:
                RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
                break;
            case "ride":
                RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                routeSearch.calculateRideRouteAsyn(rideRouteQuery);// 异步路径规划骑行模式查询
                break;
            case "drive":
                // Drive query: the mode comes from params (0 when absent) and the parsed through
                // points are passed as well. The last two arguments are null and an empty string.
                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, getMode(params), parseThroughPoints(params), null, "");
                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
                break;
            case "bus":
                // Bus query: mode, city and the nightBus flag come from params. Absent int keys
                // read as 0, and an absent city is null.
                RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, getMode(params), getCity(params), getNightBus(params));
                routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步路径规划公交模式查询
                break;
        }
    }

    /**
     * Log tag used by every trace line in this helper.
     */
    private static final String TAG = "H5EmbedMapView";
    private static final String SEARCH_TYPE = "searchType";
    private static final String DEFAULT_SEARCH_TYPE = "walk";

    /**
     * A missing startLat or startLng reads as 0 through getDoubleValue, so the result is never
     * null but may be (0, 0).
     */
    private static LatLonPoint parseStartPoint(JSONObject params) {
        double lat = params.getDoubleValue("startLat");
        double lng = params.getDoubleValue("startLng");
        return new LatLonPoint(lat, lng);
    }

    /**
     * Same rule as the start point: missing endLat or endLng become 0.
     */
    private static LatLonPoint parseEndPoint(JSONObject params) {
        double lat = params.getDoubleValue("endLat");
        double lng = params.getDoubleValue("endLng");
        return new LatLonPoint(lat, lng);
    }

    /**
     * getIntValue yields 0 when the key is absent, so the search mode defaults to 0.
     */
    private static int getMode(JSONObject params) {
        return params.getIntValue("mode");
    }

    private static String getCity(JSONObject params) {
        return params.getString("city");
    }

    /**
     * Passed to the bus query as an int flag; it is 0 when absent.
     */
    private static int getNightBus(JSONObject params) {
        return params.getIntValue("nightBus");
    }

    /**
     * Reads throughPoints as an array of objects with lat and lng. A missing or empty array gives
     * an empty list, never null, so callers can test the size directly.
     */
    private static List<LatLonPoint> parseThroughPoints(JSONObject params) {
        JSONArray array = params.getJSONArray("throughPoints");
        List<LatLonPoint> result = new ArrayList<LatLonPoint>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                result.add(new LatLonPoint(object.getDoubleValue("lat"), object.getDoubleValue("lng")));
            }
        }
        return result;
    }

    /**
     * Maps four traffic status labels to green, yellow, red and dark red; any other label falls
     * back to the default route color. status must be non-null because equals is called on it.
     */
    private static String statusToColor(String status) {
        if (status.equals("畅通")) {
            return "#00FF00";
        } else if (status.equals("缓行")) {
            return "#FFFF00";
        } else if (status.equals("拥堵")) {
            return "#FF0000";
        } else if (status.equals("严重拥堵")) {
            return "#990033";
        }
        return defaultColor();
    }

    /**
     * Converts an AMap coordinate to the map view's Point, latitude first.
     */
    private static Point toPoint(LatLonPoint latLonPoint) {
        return new Point(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * A null source list is ignored, so callers can pass a step's polyline without checking it.
     */
    private static void addPoints(List<Point> list, List<LatLonPoint> points) {
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(toPoint(point));
            }
        }
    }

    /**
     * 添加两个 WalkStep 之间的连线点
     */
    private static void addConnectPoints(List<Point> list, WalkStep lastWalkStep, WalkStep nextWalkStep) {
        // When two consecutive walk steps do not share an endpoint, appends the last point of the
        // first and the first point of the second so the drawn line bridges the gap. Steps that
        // meet, have no points, or where the previous step is null (the first step) add nothing.
        if (lastWalkStep != null && nextWalkStep != null) {
            LatLonPoint lp = getLastPoint(lastWalkStep);
            LatLonPoint np = getFirstPoint(nextWalkStep);
            if (lp != null && np != null && !lp.equals(np)) {
                list.add(toPoint(lp));
                list.add(toPoint(np));
            }
        }
    }

    /**
     * Returns null for a step without points, which addConnectPoints treats as no connection.
     */
    private static LatLonPoint getLastPoint(WalkStep walkStep) {
        List<LatLonPoint> points = walkStep.getPolyline();
        if (points != null && points.size() > 0) {
            return points.get(points.size() - 1);
        }
        return null;
    }

    private static LatLonPoint getFirstPoint(WalkStep walkStep) {
        List<LatLonPoint> points = walkStep.getPolyline();
        if (points != null && points.size() > 0) {
            return points.get(0);
        }
        return null;
    }

    /**
     * Builds an empty line description styled from params. An empty routeColor becomes
     * DEFAULT_COLOR. zIndex is -1 only when the key is absent, so a present 0 stays 0. routeWidth
     * and iconWidth of 0 or missing become 8; for example, routeWidth absent reads as 0 and
     * becomes 8. iconPath may be null. points and colorList start empty for the caller to fill.
     */
    private Polyline createPolyline() {
        Polyline polyline = new Polyline();
        polyline.color = params.getString("routeColor");
        polyline.color = TextUtils.isEmpty(polyline.color) ? defaultColor() : polyline.color;
        polyline.zIndex = params.containsKey("zIndex") ? params.getIntValue("zIndex") : -1;
        polyline.width = params.getFloatValue("routeWidth");
        polyline.width = polyline.width == 0 ? DEFAULT_WIDTH : polyline.width;
        polyline.iconWidth = params.getFloatValue("iconWidth");
        polyline.iconWidth = polyline.iconWidth == 0 ? DEFAULT_WIDTH : polyline.iconWidth;
        polyline.iconPath = params.getString("iconPath");
        polyline.points = new ArrayList<>();
        polyline.colorList = new ArrayList<>();
        return polyline;
    }

    /**
     * Animates the camera to a box containing the start, the end and every point of the lines now
     * on the map. It does nothing without both ends or a map. Any failure while building the box
     * or animating is printed and swallowed, so the rest of the drawing and the bridge reply still
     * go ahead.
     */
    private void zoomToFitRoute() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        if (map == null) {
            return;
        }

        try {
            AdapterLatLngBounds boundBuilder = new AdapterLatLngBounds();
            boundBuilder.include(new AdapterLatLng(startPoint.getLatitude(), startPoint.getLongitude()));
            boundBuilder.include(new AdapterLatLng(endPoint.getLatitude(), endPoint.getLongitude()));
            // Points are read from the drawn map polylines rather than from the descriptions, so
            // only lines that H5MapUtils.setPolyline put into polylines widen the box.
            Iterator<AdapterPolyline> iterator = polylines.iterator();
            while (iterator.hasNext()) {
                AdapterPolyline adapterPolyline = iterator.next();
                List<AdapterLatLng> adapterLatLngs = adapterPolyline.getPoints();
                Iterator<AdapterLatLng> iterator1 = adapterLatLngs.iterator();
                while (iterator1.hasNext()) {
                    AdapterLatLng adapterLatLng = iterator1.next();
                    boundBuilder.include(adapterLatLng);
                }
            }
            AdapterLatLngBounds latLngBounds = boundBuilder.build();
            map.animateCamera(AdapterCameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 50, 50, 150, 50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the info window only for markers that have a title or snippet. Start and end markers
     * are created with neither, so tapping them opens nothing. The listener returns false in every
     * case.
     */
    private AdapterAMap.OnAdapterMarkerClickListener markerClickListener = new AdapterAMap.OnAdapterMarkerClickListener() {

        @Override
        public boolean onMarkerClick(AdapterMarker aMarker) {
            if (!TextUtils.isEmpty(aMarker.getTitle()) || !TextUtils.isEmpty(aMarker.getSnippet())) {
                aMarker.showInfoWindow();
            }
            return false;
        }
    };

    /**
     * 起点 终点
     */
    private void addStartAndEndMarkers() {
        // Places the start and end icons and registers the click listener on the map. The whole
        // method is skipped when either point is null, which cannot happen once setEnv has
        // received params.
        LoggerFactory.getTraceLogger().info(TAG, "addStartAndEndMarker");
        if (startPoint == null || endPoint == null) {
            LoggerFactory.getTraceLogger().info(TAG, "addStartAndEndMarker 起点或终点为null");
            return;
        }
        startMarker = map.addMarker(new AdapterMarkerOptions().position(
                new AdapterLatLng(startPoint.getLatitude(), startPoint.getLongitude())).icon(
                AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        endMarker = map.addMarker(new AdapterMarkerOptions()
                .position(new AdapterLatLng(endPoint.getLatitude(), endPoint.getLongitude())).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
        map.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 添加途经点位置图标
     */
    private void addThroughMarkers() {
        // Through points are re-parsed from params on each call rather than stored, so they follow
        // the params last given to setEnv. The marker list is emptied only when at least one point
        // exists.
        List<LatLonPoint> throughPointList = parseThroughPoints(params);
        if (throughPointList.size() > 0) {
            throughMarkers.clear();
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLonPoint latlonPoint = throughPointList.get(i);
                if (latlonPoint != null) {
                    throughMarkers.add(map.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(
                            latlonPoint.getLatitude(), latlonPoint.getLongitude())).icon(
                            AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
                }
            }
        }
    }

    /**
     * 添加换乘点位置图标
     */
    private void addSwitchMarkers() {
        // Adds one transfer-icon marker per stored transfer point. Title and snippet come from
        // switchInfos when the location is a known stop; otherwise the title is a generic transfer
        // label and the snippet is empty.
        List<LatLonPoint> list = switchPoints;
        if (list != null && list.size() > 0) {
            switchMarkers.clear();
            for (int i = 0; i < list.size(); i++) {
                LatLonPoint latlonPoint = list.get(i);
                if (latlonPoint != null) {
                    // 判断是否有换乘信息
                    boolean shouldShowInfoWindow = switchInfos.containsKey(latlonPoint);
                    // Both lookups depend on the key matching this exact point. A transfer point
                    // taken from a line polyline gets station text only if it equals the station
                    // location used as the key.
                    String title = shouldShowInfoWindow ? switchInfos.get(latlonPoint).first : "换乘点";
                    String snippet = shouldShowInfoWindow ? switchInfos.get(latlonPoint).second : "";
                    switchMarkers.add(map.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(
                            latlonPoint.getLatitude(), latlonPoint.getLongitude())).icon(
                            AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_switch))
                            .title(title)
                            .snippet(snippet)));
                }
            }
        }
    }

    /**
     * 上、下车点
     */
    private void addUpAndDownMarkers() {
        // Needs both points, which only a bus search sets. Titles and snippets come from
        // switchInfos when the exact location has an entry; otherwise the method uses generic
        // boarding and alighting labels with empty snippets.
        LoggerFactory.getTraceLogger().info(TAG, "addUpAndDownMarker");
        if (upPoint == null || downPoint == null) {
            LoggerFactory.getTraceLogger().info(TAG, "addUpAndDownMarker 上下车位置null");
            return;
        }
        LatLonPoint up = upPoint;
        LatLonPoint down = downPoint;
        boolean shouldAddUpMarkerName = switchInfos.containsKey(up);
        boolean shouldAddDownMarkerName = switchInfos.containsKey(down);
        String upLineName = shouldAddUpMarkerName ? switchInfos.get(up).first : "上车点";
        String upDescription = shouldAddUpMarkerName ? switchInfos.get(up).second : "";
        String downLineName = shouldAddDownMarkerName ? switchInfos.get(down).first : "下车点";
        String downDescription = shouldAddDownMarkerName ? switchInfos.get(down).second : "";
        upMarker = map.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(up.getLatitude(), up.getLongitude())).icon(
                AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_up)).title(upLineName).snippet(upDescription));
        downMarker = map.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(down.getLatitude(), down.getLongitude())).icon(
                AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_down)).title(downLineName).snippet(downDescription));
    }

    /**
     * Returns the last point of the last walk step in a bus step. It assumes the step and point
     * lists are non-empty; an empty one throws, and the catch in onBusRouteResult then ends the
     * whole bus drawing.
     */
    private static LatLonPoint getBusWalkEndPoint(BusStep busStep) {
        List<WalkStep> walkSteps = busStep.getWalk().getSteps();
        WalkStep lastWalkStep = walkSteps.get(walkSteps.size() - 1);
        List<LatLonPoint> lastWalkStepPoints = lastWalkStep.getPolyline();
        return lastWalkStepPoints.get(lastWalkStepPoints.size() - 1);
    }

    /**
     * Returns the first point of the step's bus line polyline, under the same non-empty
     * assumption.
     */
    private static LatLonPoint getBusLineStartPoint(BusStep busStep) {
        return busStep.getBusLine().getPolyline().get(0);
    }

    /**
     * Returns a dashed connector from where the step's walk ends to where its bus line begins. It
     * returns null when the two points are equal, so addPolyline skips it.
     */
    private Polyline checkWalkToBusLine(BusStep busStep) {
        LoggerFactory.getTraceLogger().info(TAG, "checkWalkToBusline");
        LatLonPoint busWalkEnd = getBusWalkEndPoint(busStep);
        LatLonPoint busLineStart = getBusLineStartPoint(busStep);
        if (!busWalkEnd.equals(busLineStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkWalkToBusline connect");
            return createWalkPolyline(busWalkEnd, busLineStart);
        }
        return null;
    }

    /**
     * 设置步行线路
     */
    private Polyline createWalkPolyline(LatLonPoint pointFrom, LatLonPoint pointTo) {
        // Builds a two-point dashed line, used for walking gaps between legs and from a last leg
        // to the route end.
        LoggerFactory.getTraceLogger().info(TAG, "addWalkPolyLineByLatLonPoints");
        Polyline polyline = createPolyline();
        polyline.points.add(toPoint(pointFrom));
        polyline.points.add(toPoint(pointTo));
        polyline.dottedLine =  true;
        return polyline;
    }

    /**
     * 设置步行的线路
     */
    private List<Polyline> createWalkPolylines(List<WalkStep> walkSteps) {
        // Builds one dashed line per walk step, each holding that step's own points. Steps are not
        // joined to each other here; gaps are left as they come from the service.
        LoggerFactory.getTraceLogger().info(TAG, "addWalkPolyLinesByWalkSteps");
        List<Polyline> polylines = new ArrayList<>();
        for (WalkStep walkStep : walkSteps) {
            List<LatLonPoint> latlonPoints = walkStep.getPolyline();
            Polyline polyline = createPolyline();
            polyline.dottedLine =  true;
            for (LatLonPoint latlonPoint : latlonPoints) {
                polyline.points.add(toPoint(latlonPoint));
            }
            polylines.add(polyline);
        }
        return polylines;
    }

    /**
     * 设置公交路线
     */
    private Polyline createBusPolyline(LatLonPoint pointFrom, LatLonPoint pointTo) {
        // Builds a two-point solid line, used between consecutive bus lines and for taxi legs.
        LoggerFactory.getTraceLogger().info(TAG, "addBusPolyLineByLatLonPoints pointFrom = " + pointFrom.getLatitude() + ","
                + pointFrom.getLongitude() + " pointTo:" + pointTo.getLatitude() + "," + pointTo.getLongitude());
        Polyline polyline = createPolyline();
        polyline.points.add(toPoint(pointFrom));
        polyline.points.add(toPoint(pointTo));
        return polyline;
    }

    /**
     * Builds a solid line through all given points. A null list gives a line with no points, and
     * that line is still returned and added.
     */
    private Polyline createBusPolylineFromPoints(List<LatLonPoint> points) {
        LoggerFactory.getTraceLogger().info(TAG, "addBusPolyLineByLatLonPoints list");
        Polyline polyline = createPolyline();
        if (points != null) {
            for (LatLonPoint point : points) {
                polyline.points.add(toPoint(point));
            }
        }
        return polyline;
    }

    /**
     * Route color used when params has no routeColor, and for the lead-in and lead-out segments of
     * a drive route colored by traffic.
     */
    private static final String DEFAULT_COLOR = "#537edc";

    /**
     * Line and icon width used when routeWidth or iconWidth is 0 or missing.
     */
    private static final float DEFAULT_WIDTH = 8;

    private static String defaultColor() {
        return DEFAULT_COLOR;
    }

    /**
     * 检查 BusLine 和下一段 Walk 之间连线
     */
    private Polyline checkBusLineToNextWalk(BusStep busStep, BusStep nextBusStep) {
        // Returns a dashed connector from the end of this step's bus line to the start of the next
        // step's walk, or null when they meet. The next step needs at least one walk step with at
        // least one point.
        LoggerFactory.getTraceLogger().info(TAG, "checkBusLineToNextWalk");
        LatLonPoint busLineEnd = getBusLineEndPoint(busStep);
        LatLonPoint nextWalkStart = getNextWalkStartPoint(nextBusStep);
        if (!busLineEnd.equals(nextWalkStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkBusLineToNextWalk connect");
            return createWalkPolyline(busLineEnd, nextWalkStart);
        }
        return null;
    }

    /**
     * Returns the last point of the bus line polyline; the list must be non-empty.
     */
    private static LatLonPoint getBusLineEndPoint(BusStep busStep) {
        List<LatLonPoint> busLineEndPoints = busStep.getBusLine().getPolyline();
        return busLineEndPoints.get(busLineEndPoints.size() - 1);
    }

    /**
     * Returns the first point of the first walk step of the next bus step; both lists must be
     * non-empty.
     */
    private static LatLonPoint getNextWalkStartPoint(BusStep nextBusStep) {
        WalkStep nextWalkStep = nextBusStep.getWalk().getSteps().get(0);
        return nextWalkStep.getPolyline().get(0);
    }

    /**
     * 检查 BusLine 和 BusLine 之间连线
     */
    private Polyline checkBusEndToNextBusStart(BusStep busStep, BusStep nextBusStep) {
        // When one bus line ends away from where the next begins, they are joined with a solid
        // line rather than a dashed walk.
        LoggerFactory.getTraceLogger().info(TAG, "checkBusEndToNextBusStart");
        LatLonPoint busLineEnd = getBusLineEndPoint(busStep);
        LatLonPoint busLineStart = getBusLineStartPoint(nextBusStep);
        if (!busLineEnd.equals(busLineStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkBusEndToNextBusStart connect");
            return createBusPolyline(busLineEnd, busLineStart);
        }
        return null;
    }

    /**
     * Returns a dashed connector from a bus line end to the departure station of the next step's
     * railway, or null when they coincide.
     */
    private Polyline checkBusLineToNextRailway(BusStep busStep, BusStep nextBusStep) {
        LoggerFactory.getTraceLogger().info(TAG, "checkBusLineToNextRailway");
        LatLonPoint busLineEnd = getBusLineEndPoint(busStep);
        LatLonPoint railwayStart = nextBusStep.getRailway().getDeparturestop().getLocation();
        if (!busLineEnd.equals(railwayStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkBusLineToNextRailway connect");
            return createWalkPolyline(busLineEnd, railwayStart);
        }
        return null;
    }

    /**
     * Lets the check methods return null for "no gap" without the caller testing for it.
     */
    private static void addPolyline(List<Polyline> list, Polyline item) {
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * 检查 Railway 和下一段 Walk 之间连线
     */
    private Polyline checkRailwayToNextWalk(BusStep busStep, BusStep nextBusStep) {
        // Returns a dashed connector from the railway arrival station to the start of the next
        // step's walk, or null when they coincide.
        LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextWalk");
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextWalkStart = getNextWalkStartPoint(nextBusStep);
        if (!railwayEnd.equals(nextWalkStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextWalk connect");
            return createWalkPolyline(railwayEnd, nextWalkStart);
        }
        return null;
    }

    /**
     * 检查 Railway 和 Railway 之间连线
     */
    private Polyline checkRailwayToNextRailway(BusStep busStep, BusStep nextBusStep) {
        // Returns a dashed connector from one railway's arrival station to the next railway's
        // departure station, covering a walk between stations.
        LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextRailway");
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextRailwayStart = nextBusStep.getRailway().getDeparturestop().getLocation();
        if (!railwayEnd.equals(nextRailwayStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextRailway connect");
            return createWalkPolyline(railwayEnd, nextRailwayStart);
        }
        return null;
    }

    /**
     * 检查 Railway 和 Taxi 之间连线
     */
    private Polyline checkRailwayToNextTaxi(BusStep busStep, BusStep nextBusStep) {
        // Returns a dashed connector from the railway arrival station to the origin of the next
        // step's taxi leg.
        LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextTaxi");
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint taxiStart = nextBusStep.getTaxi().getOrigin();
        if (!railwayEnd.equals(taxiStart)) {
            LoggerFactory.getTraceLogger().info(TAG, "checkRailwayToNextTaxi connect");
            return createWalkPolyline(railwayEnd, taxiStart);
        }
        return null;
    }

    /**
     * The railway line runs through the departure stop, every via stop, and the arrival stop, in
     * that order; for example, two via stops give four points. It is drawn solid, like a bus line.
     */
    private Polyline createRailwayPolyline(RouteRailwayItem railway) {
        List<RailwayStationItem> railwayStations = new ArrayList<>();
        railwayStations.add(railway.getDeparturestop());
        railwayStations.addAll(railway.getViastops());
        railwayStations.add(railway.getArrivalstop());
        List<LatLonPoint> points = new ArrayList<>();
        for (RailwayStationItem item : railwayStations) {
            points.add(item.getLocation());
        }
        return createBusPolylineFromPoints(points);
    }

    /**
     * Sends the bridge reply for bus, ride and drive searches. Success carries distance and
     * duration; failure carries only the result code.
     */
    private void sendResult(boolean success, float distance, float duration, int resultCode) {
        JSONObject result = new JSONObject();

        if (success) {
            result.put("success", true);
            result.put("distance", distance);
            result.put("duration", duration);
            LoggerFactory.getTraceLogger().info(TAG, "distance = " + distance + " duration" + duration);
        } else {
            result.put("success", false);
            result.put("errorCode", resultCode);

        }
        bridgeContext.sendBridgeResult(result);
    }


    /**
     * 路径规划 -> 公共交通路径搜索( 回调 )
     */
    private void onBusRouteResult(BusRouteResult result, int errorCode) {
        // Draws the first returned bus path only. For each step it first adds connectors and
        // transfer points between this step and the next, according to which parts each has (walk,
        // bus line, railway, taxi), and then adds the step's own lines and info texts. Afterwards
        // it draws everything, saves the descriptions, adds markers and zooms. Any exception is
        // logged and the reply is still sent.
        LoggerFactory.getTraceLogger().info(TAG, "busRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0;
        float duration = 0;
        // Only result code 1000 leads to drawing. Any other code goes straight to the reply with
        // success false and that code.
        if (errorCode == 1000) {
            try {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        BusPath busPath = result.getPaths().get(0);
                        if (busPath != null) {
                            // success is set before any drawing, so an exception later in this
                            // block still reports success with this path's distance and duration.
                            success = true;
                            distance = distance + busPath.getDistance();
                            duration = duration + busPath.getDuration();
                            // 用来保存和 polyLine 对应合并的路径列表
                            List<Polyline> polylines = new ArrayList<>(1);
                            // Collects every line description for the path in drawing order, so
                            // all of them can be passed to setPolyline in one call.
                            List<BusStep> busSteps = busPath.getSteps();
                            // Becomes true at the first bus line or railway leg, so upPoint
                            // records the boarding point of the first vehicle only.
                            boolean firstLine = false;

                            for (int i = 0; i < busSteps.size(); i ++) {
                                BusStep busStep = busSteps.get(i);
                                // For every step except the last, each transition check below runs
                                // independently. A step pair that matches several of them can add
                                // more than one connector and repeat transfer points.
                                if (i < busSteps.size() - 1) {
                                    BusStep nextBusStep = busSteps.get(i + 1);
                                    if (busStep.getWalk() != null && busStep.getBusLine() != null) {
                                        addPolyline(polylines, checkWalkToBusLine(busStep));
                                        switchPoints.add(getBusLineStartPoint(busStep));
                                    }
                                    if (busStep.getBusLine() != null && (nextBusStep.getWalk() != null && nextBusStep.getWalk().getSteps().size() > 0)) {
                                        addPolyline(polylines, checkBusLineToNextWalk(busStep, nextBusStep));
                                        switchPoints.add(getBusLineEndPoint(busStep));
                                    }
                                    // Covers a bus line followed directly by another bus line,
                                    // with no walk part in the next step.
                                    if (busStep.getBusLine() != null && (nextBusStep.getWalk() == null && nextBusStep.getBusLine() != null)) {
                                        addPolyline(polylines, checkBusEndToNextBusStart(busStep, nextBusStep));
                                        switchPoints.add(getBusLineEndPoint(busStep));
                                        switchPoints.add(getBusLineStartPoint(nextBusStep));
                                    }
                                    if (busStep.getBusLine() != null && nextBusStep.getRailway() != null) {
                                        addPolyline(polylines, checkBusLineToNextRailway(busStep, nextBusStep));
                                        switchPoints.add(getBusLineEndPoint(busStep));
                                        switchPoints.add(nextBusStep.getRailway().getDeparturestop().getLocation());
                                    }
                                    // Covers a railway followed by a walk with at least one step.
                                    if (nextBusStep.getWalk() != null && (nextBusStep.getWalk().getSteps().size() > 0 && busStep.getRailway() != null)) {
                                        addPolyline(polylines, checkRailwayToNextWalk(busStep, nextBusStep));
                                        switchPoints.add(busStep.getRailway().getArrivalstop().getLocation());
                                    }
                                    if (nextBusStep.getRailway() != null && busStep.getRailway() != null) {
                                        addPolyline(polylines, checkRailwayToNextRailway(busStep, nextBusStep));
                                        switchPoints.add(busStep.getRailway().getArrivalstop().getLocation());
                                        switchPoints.add(nextBusStep.getRailway().getDeparturestop().getLocation());
                                    }
                                    if (busStep.getRailway() != null && nextBusStep.getTaxi() != null) {
                                        addPolyline(polylines, checkRailwayToNextTaxi(busStep, nextBusStep));
                                        switchPoints.add(busStep.getRailway().getArrivalstop().getLocation());
                                        switchPoints.add(nextBusStep.getTaxi().getOrigin());
                                    }
                                } else {
                                    // The last step has no next step, so only the walk-to-bus gap
                                    // inside the step itself is checked.
                                    if (busStep.getWalk() != null && busStep.getBusLine() != null) {
                                        addPolyline(polylines, checkWalkToBusLine(busStep));
                                        switchPoints.add(getBusLineStartPoint(busStep));
                                    }
                                }
                                // 绘制步行路线
                                if (busStep.getWalk() != null && busStep.getWalk().getSteps().size() > 0) {
                                    // Walk parts are drawn dashed, one line per walk step.
                                    polylines.addAll(createWalkPolylines(busStep.getWalk().getSteps()));
                                } else if (busStep.getBusLine() == null && (busStep.getRailway() == null && busStep.getTaxi() == null)) {
                                    // A step with no walk steps and no bus, railway or taxi leg
                                    // draws a dashed straight line from the route start to the
                                    // route end.
                                    LoggerFactory.getTraceLogger().info(TAG, "无规划信息，直接连接起点和终点");
                                    addPolyline(polylines, createWalkPolyline(startPoint, endPoint));
                                }
                                // Busline
                                if (busStep.getBusLine() != null) {
                                    // Bus legs add a solid line through the line's polyline, and
                                    // each one moves downPoint to that line's end.
                                    RouteBusLineItem busLineItem = busStep.getBusLine();
                                    if (!firstLine) {
                                        List<LatLonPoint> points = busLineItem.getPolyline();
                                        if (points != null && points.size() > 0) {
                                            // Set only when the polyline has points; otherwise
                                            // firstLine stays false and a later leg supplies the
                                            // boarding point.
                                            this.upPoint = points.get(0);
                                            firstLine = true;
                                        }
                                    }
                                    this.downPoint = getBusLineEndPoint(busStep);
                                    addPolyline(polylines, createBusPolylineFromPoints(busLineItem.getPolyline()));
                                    // On the final step, the end of the bus line is joined to the
                                    // route end with a dashed line.
                                    if (i == busSteps.size() - 1) {
                                        addPolyline(polylines, createWalkPolyline(getBusLineEndPoint(busStep), endPoint));
                                    }
                                    BusStationItem busStation = busLineItem.getDepartureBusStation();
                                    // Keyed by the departure station's location, with the line
                                    // name as title and describeBusLine as snippet. upPoint comes
                                    // from the polyline's first point, so its marker gets this
                                    // text only when the two locations are equal.
                                    switchInfos.put(busStation.getLatLonPoint(), new Pair<String, String>(busLineItem.getBusLineName(), describeBusLine(busLineItem)));
                                }
                                // Railway
                                if (busStep.getRailway() != null) {
                                    // Railway legs follow the same pattern as bus legs: the first
                                    // one sets upPoint to the departure stop, and each one moves
                                    // downPoint to its arrival stop.
                                    RouteRailwayItem busLineItem = busStep.getRailway();
                                    if (!firstLine) {
                                        this.upPoint = busLineItem.getDeparturestop().getLocation();
                                        firstLine = true;
                                    }
                                    this.downPoint = busLineItem.getArrivalstop().getLocation();
                                    addPolyline(polylines, createRailwayPolyline(busStep.getRailway()));
                                    if (i == busSteps.size() - 1) {
                                        addPolyline(polylines, createWalkPolyline(busLineItem.getArrivalstop().getLocation(), endPoint));
                                    }
                                    // Both stations get info texts: the station name with a
                                    // boarding or alighting suffix as title, and the railway name
                                    // as snippet.
                                    switchInfos.put(busLineItem.getDeparturestop().getLocation(), new Pair<String, String>(busLineItem.getDeparturestop().getName() + "上车",busLineItem.getName()));
                                    switchInfos.put(busLineItem.getArrivalstop().getLocation(), new Pair<String, String>(busLineItem.getArrivalstop().getName() + "下车", busLineItem.getName()));
                                }
                                // Taxi
                                if (busStep.getTaxi() != null) {
                                    // A taxi leg is a solid straight line from origin to
                                    // destination, and only its origin gets an info text.
                                    addPolyline(polylines, createBusPolyline(busStep.getTaxi().getOrigin(), busStep.getTaxi().getDestination()));
                                    switchInfos.put(busStep.getTaxi().getOrigin(), new Pair<String, String>(busStep.getTaxi().getmSname() + "打车", "到终点"));
                                }
                            }
                            // Passes all descriptions to H5MapUtils.setPolyline together with
                            // this.polylines, the list that clearRoute and zoomToFitRoute read. It
                            // then keeps a copy of the descriptions for restoreRoute.
                            H5MapUtils.setPolyline(context, page, map, polylines, this.polylines, true);
                            savedPolylines.clear();
                            savedPolylines.addAll(polylines);
                            addStartAndEndMarkers();
                            // 添加上下车位置的图标
                            addUpAndDownMarkers();
                            // Boarding and alighting already have their own markers, so they are
                            // taken out of the transfer list first. List.remove drops only the
                            // first equal entry, so a duplicate copy stays and still gets a
                            // transfer marker.
                            switchPoints.remove(upPoint);
                            switchPoints.remove(downPoint);
                            addSwitchMarkers();
                            zoomToFitRoute();
                        }
                    }
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

        }
        // Runs on every path, including failed codes and caught exceptions, so the page always
        // gets exactly one reply per bus result.
        sendResult(success, distance, duration, errorCode);
    }

    /**
     * Builds text of the form (departure-->arrival) followed by a station count of passStationNum
     * + 1; for example, 3 passed stations give a count of 4.
     */
    private static String describeBusLine(RouteBusLineItem item) {
        return "("+ item.getDepartureBusStation().getBusStationName() + "-->" + item.getArrivalBusStation().getBusStationName() + ") " + "经过" +(item.getPassStationNum() + 1) + "站";
    }

    /**
     * 骑行线路查询( 回调 )
     */
    private void onRideRouteResult(RideRouteResult rideRouteResult, int errorCode) {
        // Draws the first ride path as one line in the params style, running from startPoint
        // through every ride step point to endPoint. If the step list is null the line gets no
        // points, because the collected points are copied only inside that branch.
        LoggerFactory.getTraceLogger().info(TAG, "rideRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0;
        float duration = 0;
        if (errorCode == 1000) {
            try {
                if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                    if (rideRouteResult.getPaths().size() > 0) {
                        RidePath ridePath = rideRouteResult.getPaths().get(0);
                        if (ridePath != null) {
                            success = true;
                            distance = distance + ridePath.getDistance();
                            duration = duration + ridePath.getDuration();
                            List<Polyline> polylines = new ArrayList<Polyline>(1);
                            Polyline polyline = createPolyline();
                            polylines.add(polyline);
                            List<Point> points = new ArrayList<Point>();
                            points.add(toPoint(startPoint));

                            List<RideStep> rideSteps = ridePath.getSteps();
                            if (rideSteps != null) {
                                for (RideStep rideStep : rideSteps) {
                                    addPoints(points, rideStep.getPolyline());
                                }
                                points.add(toPoint(endPoint));
                                polyline.points.addAll(points);
                            }
                            H5MapUtils.setPolyline(context, page, map, polylines, this.polylines, true);
                            savedPolylines.clear();
                            savedPolylines.addAll(polylines);
                            addStartAndEndMarkers();
                            zoomToFitRoute();
                        }
                    }
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

        }
        sendResult(success, distance, duration, errorCode);
    }

    /**
     * 驾车路线查询 ( 回调 )
     */
    private void onDriveRouteResult(DriveRouteResult driveRouteResult, int errorCode) {
        // Draws the first drive path as one line. When the service returns traffic segments, the
        // line is colored per point by traffic status; otherwise it uses the plain style. Start,
        // end and through markers are added, then the map zooms to fit and sends the reply.
        LoggerFactory.getTraceLogger().info(TAG, "driveRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0;
        float duration = 0;
        if (errorCode == 1000) {
            try {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        if (drivePath != null) {
                            success = true;
                            distance = distance + drivePath.getDistance();
                            duration = duration + drivePath.getDuration();
                            List<Polyline> polylines = new ArrayList<Polyline>(1);
                            Polyline polyline = createPolyline();
                            polylines.add(polyline);
                            List<Point> points = new ArrayList<Point>();

                            List<DriveStep> driveSteps = drivePath.getSteps();
                            // Gathers every step's points and traffic segments in order. The step
                            // points are used only when no traffic segments come back.
                            List<LatLonPoint> points_on_line = new ArrayList<LatLonPoint>();
                            List<TMC> tmcs = new ArrayList<TMC>();
                            if (driveSteps != null) {
                                for (DriveStep driveStep : driveSteps) {
                                    points_on_line.addAll(driveStep.getPolyline());
                                    tmcs.addAll(driveStep.getTMCs());
                                }
                                // With traffic data, each point after the first gets one color, so
                                // colorList always ends up one shorter than points. For example,
                                // segments of 3 and 2 points give start, first segment point, 2
                                // more, 1 more, end = 6 points, and default, 2 status colors, 1
                                // status color, default = 5 colors.
                                if (!tmcs.isEmpty()) {
                                    points.add(toPoint(startPoint));
                                    points.add(toPoint(tmcs.get(0).getPolyline().get(0)));
                                    polyline.colorList.add(defaultColor());
                                    for (int i = 0; i < tmcs.size(); i++) {
                                        TMC segmentTrafficStatus = tmcs.get(i);
                                        String statusColor = statusToColor(segmentTrafficStatus.getStatus());
                                        List<LatLonPoint> pointsOnTMC = segmentTrafficStatus.getPolyline();
                                        // Index 0 of each segment is skipped, so each segment is
                                        // taken to start where the previous one ended. The first
                                        // segment's first point is added separately above.
                                        for (int k = 1; k < pointsOnTMC.size(); k++) {
                                            points.add(toPoint(pointsOnTMC.get(k)));
                                            // 染色是每个 "点点" 染的 ...
                                            polyline.colorList.add(statusColor);
                                        }
                                    }
                                    points.add(toPoint(endPoint));
                                    polyline.colorList.add(defaultColor());
                                } else {
                                    // Without traffic data, the line runs start, then all step
                                    // points, then end, with an empty colorList.
                                    points.add(toPoint(startPoint));
                                    addPoints(points, points_on_line);
                                    points.add(toPoint(endPoint));
                                }
                                polyline.points.addAll(points);
                            }
                            H5MapUtils.setPolyline(context, page, map, polylines, this.polylines, true);
                            savedPolylines.clear();
                            savedPolylines.addAll(polylines);
                            addStartAndEndMarkers();
                            // Through points were sent with the drive query, so they are marked on
                            // the map as well.
                            addThroughMarkers();
                            zoomToFitRoute();
                        }
                    }
                }
            } catch(Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

        }
        sendResult(success, distance, duration, errorCode);
    }

    /**
     * 步行线路查询 ( 回调 )
     */
    private void onWalkRouteResult(WalkRouteResult walkRouteResult, int errorCode) {
        // Draws the first walk path as one line, joining steps that do not meet. It builds its own
        // bridge reply, which adds a path count and walk-specific keys.
        LoggerFactory.getTraceLogger().info(TAG, "walkRouteSearched errorCode = " + errorCode);
        boolean success = false;
        float distance = 0;
        int duration = 0;
        int pathCount = 0;
        if (errorCode == 1000) {
            try {
                if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                    if (walkRouteResult.getPaths().size() > 0) {
                        WalkPath walkPath = walkRouteResult.getPaths().get(0);
                        // Success here depends on the result carrying start and target positions,
                        // not on the first path itself.
                        if (walkRouteResult.getStartPos() != null && walkRouteResult.getTargetPos() != null) {
                            success = true;
                            pathCount = walkRouteResult.getPaths().size();
                            List<WalkStep> walkSteps = walkPath.getSteps();
                            if (walkSteps != null && walkSteps.size() > 0) {
                                for (WalkStep walkStep : walkSteps) {
                                    distance = distance + walkStep.getDistance();
                                    // duration is an int and is truncated after each addition. For
                                    // example, steps of 12.7 and 5.6 give 12, then (int) 17.6 =
                                    // 17.
                                    duration = (int) (duration + walkStep.getDuration());
                                }
                            }
                            List<Polyline> polylines = new ArrayList<Polyline>(1);
                            Polyline polyline = createPolyline();
                            polylines.add(polyline);
                            List<Point> points = new ArrayList<Point>();

                            List<WalkStep> steps = walkPath.getSteps();
                            if (steps != null && steps.size() > 0) {
                                // The line starts at startPoint and ends at endPoint around the
                                // step points, so it touches the markers even if the service's
                                // points stop short.
                                points.add(toPoint(startPoint));
                                WalkStep lastWalkStep = null;
                                for (int i = 0, count = steps.size(); i < count; i++) {
                                    WalkStep walkStep = steps.get(i);
                                    // Runs before the step's own points, so a gap to the previous
                                    // step is bridged in order.
                                    addConnectPoints(points, lastWalkStep, walkStep);
                                    addPoints(points, walkStep.getPolyline());
                                    lastWalkStep = walkStep;
                                }
                                points.add(toPoint(endPoint));
                                polyline.points.addAll(points);
                            }
                            H5MapUtils.setPolyline(context, page, map, polylines, this.polylines, true);
                            savedPolylines.clear();
                            savedPolylines.addAll(polylines);
                            addStartAndEndMarkers();
                            zoomToFitRoute();
                        }
                    }
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

        }
        // Walk replies are built here instead of in sendResult because they carry extra keys.
        JSONObject result = new JSONObject();

        if (success) {
            result.put("success", true);
            // pathCount counts every returned path even though only the first is drawn. The walk
            // totals are sent under both the walk-prefixed keys and the generic distance and
            // duration keys.
            result.put("pathCount", pathCount);
            result.put("walkDistance", distance);
            result.put("walkDuration", duration);
            result.put("distance", distance);
            result.put("duration", duration);
            LoggerFactory.getTraceLogger().info(TAG, "walkDistance = " + distance + " walkDuration" + duration + " pathCount =" + pathCount);
        } else {
            result.put("success", false);
            result.put("errorCode", errorCode);
        }
        bridgeContext.sendBridgeResult(result);
    }

}
