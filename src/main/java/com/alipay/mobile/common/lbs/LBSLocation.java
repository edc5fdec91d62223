/*
 * Extends the platform Location with address fields, location strings with companion key fields,
 * and flags about how the fix was obtained. The copy constructor carries over only the platform
 * Location fields. Everything declared here starts at null, false or 0, even when the source is
 * itself an LBSLocation.
 */
package com.alipay.mobile.common.lbs;

import android.location.Location;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * 定位结果：坐标、精度、速度等继承自 android.location.Location，另带逆地理信息和定位来源标志。
 * 定位时间（locationtime）即 Location 的 time；localTime 是结果交给调用方时的本机时间。
 */
public class LBSLocation extends Location {
    /**
     * Not part of Location, so neither the copy constructor nor Location.set carries it over.
     */
    private long localTime;
    /**
     * Address parts are plain strings with no link to the coordinates, so changing latitude or
     * longitude leaves them as they were.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;
    private String address;
    private String street;
    private String aoiname;
    private String cityAdcode;
    private String districtAdcode;
    private String encryptLocation;
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    /**
     * Each location string has a companion key field. The two are stored separately, and nothing
     * here checks that they belong together.
     */
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;
    /**
     * The source flags default to false, so a copy made through LBSLocation(Location) reports not
     * cached, not reverse-geocoded and no Wi-Fi compensation.
     */
    private boolean isGetAMapAPP;
    private boolean isCache;
    private boolean isReGeocoded;
    private boolean isWifiCompensation;
    private int reGeocodeLevel;
    private ReGeocodeResult reGeocodeResult;

    public LBSLocation() {
        // Fixes built from scratch get the provider name "lbs". Copies keep the provider of their
        // source.
        super("lbs");
    }

    public LBSLocation(Location location) {
        super(location);
    }

    public long getLocationtime() {
        // Same value as getTime, in milliseconds since the epoch. filterLastKnownLocation compares
        // it with System.currentTimeMillis.
        return getTime();
    }

    public void setLocationtime(long locationtime) {
        // Writes Location's time, so this setter and setTime overwrite each other.
        setTime(locationtime);
    }

    public long getLocalTime() {
        return localTime;
    }

    /**
     * The cache-age check does not use this value; it reads the fix time instead.
     */
    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public void setDistrictAdcode(String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public String getEncryptLocation() {
        return encryptLocation;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationkey;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public void setCorseLocation(String corseLocation) {
        this.corseLocation = corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    public void setCorseLocationkey(String corseLocationkey) {
        this.corseLocationkey = corseLocationkey;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public void setWifiLocation(String wifiLocation) {
        this.wifiLocation = wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    public void setWifiLocationkey(String wifiLocationkey) {
        this.wifiLocationkey = wifiLocationkey;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public void setCellInfo(String cellInfo) {
        this.cellInfo = cellInfo;
    }

    public String getCellInfokey() {
        return cellInfokey;
    }

    public void setCellInfokey(String cellInfokey) {
        this.cellInfokey = cellInfokey;
    }

    public boolean getIsGetAMapAPP() {
        return isGetAMapAPP;
    }

    public void setIsGetAMapAPP(boolean isGetAMapAPP) {
        this.isGetAMapAPP = isGetAMapAPP;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public boolean isReGeocoded() {
        return isReGeocoded;
    }

    /**
     * Only sets the flag. reGeocodeResult and the address fields are left as they are.
     */
    public void setReGeocoded(boolean reGeocoded) {
        isReGeocoded = reGeocoded;
    }

    public boolean isWifiCompensation() {
        return isWifiCompensation;
    }

    public void setWifiCompensation(boolean wifiCompensation) {
        isWifiCompensation = wifiCompensation;
    }

    public void setReGeocodeLevel(int reGeocodeLevel) {
        this.reGeocodeLevel = reGeocodeLevel;
    }

    public ReGeocodeResult getReGeocodeResult() {
        return reGeocodeResult;
    }

    /**
     * Stored as given. The flat address fields are separate and are not filled from this object
     * here.
     */
    public void setReGeocodeResult(ReGeocodeResult reGeocodeResult) {
        this.reGeocodeResult = reGeocodeResult;
    }
}
