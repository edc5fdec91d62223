/*
 * Holds a resident-location outcome: a status code, coordinates, a confidence value and the
 * district details.
 */
package com.alipay.mobile.common.lbs.resident;

/**
 * 常驻地定位结果；status 为 100 时坐标有效。
 */
public class ResidentResult {
    public int status;
    public double latitude;
    public double longitude;
    public double confidence;
    public DistrictInfomation districtInfo;
}
