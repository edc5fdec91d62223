/*
 * Stand-in for the AMap location SDK (it needs AMap's native library and servers; see AMapLocationClient): a fix (an
 * android.location.Location) with AMap's error code and address fields.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * The code calls no error tests here.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** 缺少定位权限 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** 定位失败：没有可用的定位来源 */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String country;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;
    private String address;
    private String street;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        locationType = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_CELL;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getLocationDetail() {
        return errorInfo + "#" + errorCode;
    }

    /**
     * GPS status here follows only the fix's source, so a network fix reports GPS off, unlike
     * AMap, which reads the device's GPS state.
     */
    public AMapLocationQualityReport getLocationQualityReport() {
        return new AMapLocationQualityReport(locationType == LOCATION_TYPE_GPS
                ? AMapLocationQualityReport.GPS_STATUS_OK : AMapLocationQualityReport.GPS_STATUS_OFF);
    }

    void setAddress(android.location.Address a) {
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality();
        district = a.getSubLocality();
        street = a.getThoroughfare();
        // Both fields take the Geocoder's postal code in this stub, unlike AMap, which gives its
        // own administrative and city codes.
        adCode = a.getPostalCode();
        cityCode = a.getPostalCode();
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }
}
