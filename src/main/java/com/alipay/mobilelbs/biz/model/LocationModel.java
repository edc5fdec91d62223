/*
 * A serializable cache entry with the eight numeric and flag fields of a location. The location
 * rebuilt from it carries only those fields, with everything else, such as the address, left at
 * its default.
 */
package com.alipay.mobilelbs.biz.model;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.io.Serializable;

/**
 * 位置缓存项：只保存数值，便于序列化到 SharedPreferences
 */
public class LocationModel implements Serializable, Cloneable {
    public long mLocationTime;
    public long mLocalTime;
    public double mLatitude;
    public double mLongitude;
    public float mAccuracy;
    public float mSpeed;
    public float mBearing;
    public boolean mWifiCompensation;

    /**
     * The location must not be null.
     */
    public LocationModel(LBSLocation location) {
        mLocationTime = location.getLocationtime();
        mLocalTime = location.getLocalTime();
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mAccuracy = location.getAccuracy();
        mSpeed = location.getSpeed();
        mBearing = location.getBearing();
        mWifiCompensation = location.isWifiCompensation();
    }

    @Override
    public LocationModel clone() {
        try {
            // A field-by-field copy is already a full copy, because every field is a primitive.
            // The catch cannot fire, because the class implements Cloneable.
            return (LocationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public LBSLocation initLBSLocationFromLocationModel() {
        // Each call builds a new object, so changes made by the caller never reach this entry.
        LBSLocation location = new LBSLocation();
        location.setLocationtime(mLocationTime);
        location.setLocalTime(mLocalTime);
        location.setLatitude(mLatitude);
        location.setLongitude(mLongitude);
        location.setAccuracy(mAccuracy);
        location.setSpeed(mSpeed);
        location.setBearing(mBearing);
        location.setWifiCompensation(mWifiCompensation);
        return location;
    }
}
