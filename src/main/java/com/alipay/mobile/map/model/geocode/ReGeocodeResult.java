/*
 * Reverse-geocode result model whose Parcelable side rests entirely on Java serialization.
 * writeToParcel writes this object as one Serializable and CREATOR reads it back. As a result, the
 * region codes, flags, street number, POI, road and crossroad lists and the coordinate all cross
 * process boundaries together. Every nested type (StreetNumber, PoiItem, RegeocodeRoad, Crossroad,
 * LatLonPoint) implements Serializable, and this scheme depends on that.
 */
package com.alipay.mobile.map.model.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.map.model.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 逆地理结果：行政区、地址、门牌、兴趣点、道路和路口。
 * 缓存时整体序列化保存，跨进程传递时也按序列化写入 Parcel。
 */
public class ReGeocodeResult implements Parcelable, Serializable {
    private String country;
    private String countryCode;
    private String province;
    private String provinceAdCode;
    private String city;
    private String cityCode;
    private String cityAdcode;
    private String citySimpleName;
    private String district;
    private String districtAdcode;
    private String township;
    private String adcode;
    private String formatAddress;
    /**
     * chineseMainLand and china are independent flags, each set through its own setter; neither is
     * derived from the other or from countryCode.
     */
    private boolean chineseMainLand;
    private boolean china;
    /**
     * Holds whatever the setter last stored; toString prints it, so cached and fresh results can
     * be told apart in logs.
     */
    private boolean fromCache;
    private StreetNumber streetNumber;
    /**
     * These lists are serialized with the object, so the concrete lists assigned must themselves
     * be Serializable, as ArrayList is; a non-serializable list makes writeToParcel throw.
     */
    private List<PoiItem> pois;
    private List<RegeocodeRoad> roads;
    private List<Crossroad> crossroads;
    private LatLonPoint latlonPoint;

    /**
     * Android rebuilds instances from a Parcel only through a public static field named CREATOR.
     */
    public static final Creator<ReGeocodeResult> CREATOR = new Creator<ReGeocodeResult>() {
        @Override
        public ReGeocodeResult createFromParcel(Parcel in) {
            // Reads back the object written by writeToParcel; the cast holds because only a
            // ReGeocodeResult was written.
            return (ReGeocodeResult) in.readSerializable();
        }

        @Override
        public ReGeocodeResult[] newArray(int size) {
            // Creates an array of nulls, used when a Parcel reads an array of these results.
            return new ReGeocodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the written data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One call serializes every field, including the nested objects and lists; flags play no
        // part.
        dest.writeSerializable(this);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceAdCode(String provinceAdCode) {
        this.provinceAdCode = provinceAdCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public void setCitySimpleName(String citySimpleName) {
        this.citySimpleName = citySimpleName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public void setDistrictAdcode(String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public boolean isChineseMainLand() {
        return chineseMainLand;
    }

    public void setChineseMainLand(boolean chineseMainLand) {
        this.chineseMainLand = chineseMainLand;
    }

    public void setChina(boolean china) {
        this.china = china;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(StreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }

    public void setRoads(List<RegeocodeRoad> roads) {
        this.roads = roads;
    }

    public void setCrossroads(List<Crossroad> crossroads) {
        this.crossroads = crossroads;
    }

    public void setLatlonPoint(LatLonPoint latlonPoint) {
        this.latlonPoint = latlonPoint;
    }

    @Override
    public String toString() {
        // Prints only the address, region names, adcode and fromCache, e.g.
        // "ReGeocodeResult{A,B,C,D,E,adcode=F,fromCache=false}". Null fields print as null, and
        // the lists are left out.
        return "ReGeocodeResult{" + formatAddress + "," + country + "," + province + "," + city + "," + district
                + ",adcode=" + adcode + ",fromCache=" + fromCache + "}";
    }
}
