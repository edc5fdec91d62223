/*
 * Plain holder of administrative-region names, each paired with its code, from country down to
 * district.
 */
package com.alipay.mobile.common.lbs.resident;

/**
 * 常驻地所在行政区
 */
public class DistrictInfomation {
    public String country;
    public String countryCode;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
}
