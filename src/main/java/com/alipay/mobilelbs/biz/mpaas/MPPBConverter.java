/*
 * Maps reverse-geocode data between three models: mobilelbs request to mobilegeocoding request,
 * mobilegeocoding response to mobilelbs response, and mobilegeocoding response to the map's
 * ReGeocodeResult. Each response path is built from per-list converters that return an empty list
 * for null or empty input, plus per-item converters. The item converters differ on null:
 * convertRoad returns null, while the others return an empty object. Several fields are renamed on
 * the way, such as town to township and countryAdcode to countryCode. convertReGeocodeResult wraps
 * each part in its own try block, so one failing part leaves the rest filled.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.Crossroad;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.geocode.RegeocodeRoad;
import com.alipay.mobile.map.model.geocode.StreetNumber;
import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.POIPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadInterPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadPB;

import java.util.ArrayList;
import java.util.List;

public class MPPBConverter {

    public static final String TAG = MPPBConverter.class.getName();

    /**
     * Copies only areaLevel, latitude and longitude; other request fields keep their defaults.
     * request must be non-null.
     */
    public static ReGeocodeRequestPB convertReGeocodeRequestPB(
            com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB request) {
        ReGeocodeRequestPB reGeocodeRequestPB = new ReGeocodeRequestPB();
        reGeocodeRequestPB.areaLevel = request.areaLevel;
        reGeocodeRequestPB.latitude = request.latitude;
        reGeocodeRequestPB.longitude = request.longitude;
        return reGeocodeRequestPB;
    }

    /**
     * reverse must be non-null. The lists are always non-null in the result, while regeocode is
     * null when reverse.reGeocode is null.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB convertReGeocodeResponsePB(
            com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB reverse) {
        com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB pb = new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB();
        pb.formatAddress = reverse.formatAddress;
        pb.info = reverse.info;
        pb.pois = convertPOIS(reverse.pois);
        pb.roadInters = convertRoadInters(reverse.roadInters);
        pb.status = reverse.status;
        pb.roads = convertRoads(reverse.roads);
        pb.regeocode = convertReGeocodePB(reverse.reGeocode);
        return pb;
    }

    public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB convertReGeocodePB(
            com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB geocodePB) {
        if(geocodePB == null){
            return null;
        }
        com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB reGeocodePB = new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB();
        reGeocodePB.country = geocodePB.country;
        reGeocodePB.countryCode = geocodePB.countryAdcode;
        reGeocodePB.province = geocodePB.province;
        reGeocodePB.provinceAdcode = geocodePB.provinceAdcode;
        reGeocodePB.provinceSimpleName = geocodePB.provinceSimpleName;
        reGeocodePB.city = geocodePB.city;
        reGeocodePB.cityAdcode = geocodePB.cityAdcode;
        reGeocodePB.citySimpleName = geocodePB.citySimpleName;
        reGeocodePB.township = geocodePB.town;
        reGeocodePB.chineseMainLand = geocodePB.chineseMainLand;
        reGeocodePB.china = geocodePB.china;
        return reGeocodePB;
    }

    /**
     * A null element becomes a null entry, because convertRoad returns null for it.
     */
    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> convertRoads(List<RoadPB> roadPBs) {
        List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> retList = new ArrayList<>();
        if (roadPBs == null || roadPBs.isEmpty()) {
            return retList;
        }
        for (RoadPB roadPB : roadPBs) {
            com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoadPB = convertRoad(roadPB);
            retList.add(convertRoadPB);
        }
        return retList;
    }

    public static com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoad(RoadPB roadPB) {
        if (roadPB == null) {
            return null;
        }
        com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoadPB = new com.alipay.mobilelbs.rpc.geo.resp.RoadPB();
        convertRoadPB.direction = roadPB.direction;
        convertRoadPB.distance = roadPB.distance;
        convertRoadPB.id = roadPB.id;
        convertRoadPB.latitude = roadPB.latitude;
        convertRoadPB.longitude = roadPB.longitude;
        convertRoadPB.name = roadPB.name;
        return convertRoadPB;
    }

    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> convertRoadInters(List<RoadInterPB> roadInterPBs) {
        List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> retList = new ArrayList<>();
        if (roadInterPBs == null || roadInterPBs.isEmpty()) {
            return retList;
        }
        for (RoadInterPB pb : roadInterPBs) {
            com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB roadInterPB = convertRoadInterPB(pb);
            retList.add(roadInterPB);
        }
        return retList;
    }

    /**
     * A null input gives an empty RoadInterPB rather than null, unlike convertRoad.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB convertRoadInterPB(RoadInterPB inter) {
        com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB roadInterPB = new com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB();
        if (inter == null) {
            return roadInterPB;
        }
        roadInterPB.direction = inter.direction;
        roadInterPB.distance = inter.distance;
        roadInterPB.firstId = inter.firstId;
        roadInterPB.firstName = inter.firstName;
        roadInterPB.latitude = inter.latitude;
        roadInterPB.longitude = inter.longitude;
        roadInterPB.secondId = inter.secondId;
        roadInterPB.secondName = inter.secondName;
        return roadInterPB;
    }

    public static List<com.alipay.mobilelbs.rpc.geo.resp.POIPB> convertPOIS(List<POIPB> poipbs) {
        if (poipbs == null || poipbs.isEmpty()) {
            return new ArrayList<>();
        }
        List<com.alipay.mobilelbs.rpc.geo.resp.POIPB> retList = new ArrayList<>();
        for (POIPB pb : poipbs) {
            com.alipay.mobilelbs.rpc.geo.resp.POIPB poipb = convertPOI(pb);
            retList.add(poipb);
        }
        return retList;
    }

    /**
     * A null input gives an empty POIPB. businessArea is copied into bussinessname and tel into
     * tels.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.POIPB convertPOI(POIPB pb) {
        com.alipay.mobilelbs.rpc.geo.resp.POIPB convertPOIPB = new com.alipay.mobilelbs.rpc.geo.resp.POIPB();
        if (pb == null) {
            return convertPOIPB;
        }
        convertPOIPB.address = pb.address;
        convertPOIPB.bussinessname = pb.businessArea;
        convertPOIPB.direction = pb.direction;
        convertPOIPB.distance = pb.distance;
        convertPOIPB.id = pb.id;
        convertPOIPB.latitude = pb.latitude;
        convertPOIPB.longitude = pb.longitude;
        convertPOIPB.name = pb.name;
        convertPOIPB.tels = pb.tel;
        convertPOIPB.type = pb.type;
        return convertPOIPB;
    }

    /**
     * Returns the most specific non-empty administrative code, checking town, county, city,
     * province and then country. Example: townAdcode null, countyAdcode set and cityAdcode set
     * returns countyAdcode. If all are empty, or reGeocode is null, it returns "".
     */
    public static String convertAdCode(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode) {
        if (reGeocode == null) {
            return "";
        }
        if (!TextUtils.isEmpty(reGeocode.townAdcode)) {
            return reGeocode.townAdcode;
        }
        if (!TextUtils.isEmpty(reGeocode.countyAdcode)) {
            return reGeocode.countyAdcode;
        }
        if (!TextUtils.isEmpty(reGeocode.cityAdcode)) {
            return reGeocode.cityAdcode;
        }
        if (!TextUtils.isEmpty(reGeocode.provinceAdcode)) {
            return reGeocode.provinceAdcode;
        }
        if (!TextUtils.isEmpty(reGeocode.countryAdcode)) {
            return reGeocode.countryAdcode;
        }
        return "";
    }

    public static List<PoiItem> convertReGeocodeResultPOIS(
            List<com.alipay.mobilegeocoding.rpc.geo.resp.POIPB> pBs) {

        if (pBs == null || pBs.isEmpty()) {
            return new ArrayList<PoiItem>();
        }
        List<PoiItem> poiItems = new ArrayList<>();
        for (com.alipay.mobilegeocoding.rpc.geo.resp.POIPB pb : pBs) {
            PoiItem poiItem = convertReGeocodeResultPOI(pb);
            poiItems.add(poiItem);
        }
        return poiItems;
    }

    /**
     * address fills both adName and snippet, and title is set from name. The result is an empty
     * PoiItem for null input.
     */
    public static PoiItem convertReGeocodeResultPOI(com.alipay.mobilegeocoding.rpc.geo.resp.POIPB poipb) {
        PoiItem poiItem = new PoiItem();
        if (poipb == null) {
            return poiItem;
        }
        poiItem.setAdName(poipb.address);
        poiItem.setSnippet(poipb.address);
        poiItem.setDirection(poipb.direction);
        poiItem.setTitle(poipb.name);
        // The distance is truncated toward zero, so 12.9 becomes 12. A null distance throws here,
        // which aborts the whole list in convertReGeocodeResultPOIS, and convertReGeocodeResult
        // then leaves pois unset.
        poiItem.setDistance((int) poipb.distance.doubleValue());
        poiItem.setLatLonPoint(new LatLonPoint(poipb.latitude, poipb.longitude));
        poiItem.setPoiId(poipb.id);
        poiItem.setTitle(poipb.name);
        poiItem.setTypeDes(poipb.type);
        poiItem.setTel(poipb.tel);
        return poiItem;
    }

    /**
     * resp must be non-null, since resp.reGeocode is read outside any try block. Each section is
     * caught separately, so an exception logs and leaves only that part of the result at its
     * default.
     */
    public static ReGeocodeResult convertReGeocodeResult(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB resp) {
        ReGeocodeResult reGeocodeResult = new ReGeocodeResult();
        //先转换reGeocode
        if (resp.reGeocode != null) {
            try {
                reGeocodeResult.setCity(resp.reGeocode.city);
                reGeocodeResult.setCityCode(resp.reGeocode.cityAdcode);
                reGeocodeResult.setFormatAddress(resp.formatAddress);
                reGeocodeResult.setProvince(resp.reGeocode.province);
                reGeocodeResult.setProvinceAdCode(resp.reGeocode.provinceAdcode);
                reGeocodeResult.setTownship(resp.reGeocode.town);
                reGeocodeResult.setAdcode(convertAdCode(resp.reGeocode));
                reGeocodeResult.setChineseMainLand(resp.reGeocode.chineseMainLand);
                reGeocodeResult.setCountryCode(resp.reGeocode.countryAdcode);
                reGeocodeResult.setCountry(resp.reGeocode.country);
                reGeocodeResult.setCitySimpleName(resp.reGeocode.citySimpleName);
                // This street number holds only the street. It is replaced later in this method by
                // one that also carries townAdcode as the number.
                StreetNumber streetNumber = new StreetNumber();
                streetNumber.setStreet(resp.reGeocode.town);
                reGeocodeResult.setStreetNumber(streetNumber);
                reGeocodeResult.setChina(resp.reGeocode.china);
                reGeocodeResult.setCityAdcode(resp.reGeocode.cityAdcode);
                reGeocodeResult.setDistrict(resp.reGeocode.county);
                reGeocodeResult.setDistrictAdcode(resp.reGeocode.countyAdcode);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        //封装POI
        try {
            List<PoiItem> pois = convertReGeocodeResultPOIS(resp.pois);
            reGeocodeResult.setPois(pois);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        try {
            List<RegeocodeRoad> roads = convertReGeocodeRoads(resp.roads);
            reGeocodeResult.setRoads(roads);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        try {
            List<Crossroad> crossroads = convertCrossroads(resp.roadInters);
            reGeocodeResult.setCrossroads(crossroads);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        //streets
        try {
            // Runs even when reGeocode is null, in which case an empty StreetNumber is set.
            StreetNumber streetNumber = convertReGeocodeResultStreetNumber(resp.reGeocode);
            reGeocodeResult.setStreetNumber(streetNumber);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        return reGeocodeResult;
    }

    /**
     * The number field is filled from townAdcode, not from a house number.
     */
    private static StreetNumber convertReGeocodeResultStreetNumber(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB reGeocode) {
        StreetNumber streetNumber = new StreetNumber();
        if (reGeocode == null) {
            return streetNumber;
        }
        streetNumber.setStreet(reGeocode.town);
        streetNumber.setNumber(reGeocode.townAdcode);
        return streetNumber;
    }

    public static List<Crossroad> convertCrossroads(List<RoadInterPB> pBs) {
        if (pBs == null || pBs.isEmpty()) {
            return new ArrayList<Crossroad>();
        }
        List<Crossroad> crossroads = new ArrayList<>();
        for (RoadInterPB roadInterPB : pBs) {
            Crossroad crossroad = convertCrossroad(roadInterPB);
            crossroads.add(crossroad);
        }
        return crossroads;
    }

    public static Crossroad convertCrossroad(RoadInterPB pb) {
        Crossroad crossroad = new Crossroad();
        if (pb == null) {
            return crossroad;
        }
        crossroad.setDirection(pb.direction);
        // The Double is narrowed to float. A null distance throws and aborts the list in
        // convertCrossroads.
        crossroad.setDistance(pb.distance.floatValue());
        crossroad.setFirstRoadId(pb.firstId);
        crossroad.setFirstRoadName(pb.firstName);
        crossroad.setSecondRoadId(pb.secondId);
        crossroad.setSecondRoadName(pb.secondName);
        return crossroad;
    }

    public static List<RegeocodeRoad> convertReGeocodeRoads(List<RoadPB> roadPBs) {
        if (roadPBs == null || roadPBs.isEmpty()) {
            return new ArrayList<RegeocodeRoad>();
        }
        List<RegeocodeRoad> regeocodeRoads = new ArrayList<>();
        for (RoadPB roadPB : roadPBs) {
            RegeocodeRoad regeocodeRoad = convertReGeocodeRoad(roadPB);
            regeocodeRoads.add(regeocodeRoad);
        }
        return regeocodeRoads;
    }

    public static RegeocodeRoad convertReGeocodeRoad(RoadPB roadPB) {
        RegeocodeRoad road = new RegeocodeRoad();
        if (roadPB == null) {
            return road;
        }
        road = new RegeocodeRoad();
        road.setDirection(roadPB.direction);
        // The distance passes through a string: 12.5 becomes "12.5" and is parsed as 12.5f, which
        // rounds it to float precision.
        road.setDistance(Float.parseFloat(String.valueOf(roadPB.distance.doubleValue())));
        road.setId(roadPB.id);
        road.setLatLngPoint(new LatLonPoint(roadPB.latitude, roadPB.longitude));
        road.setName(roadPB.name);
        return road;
    }

}
