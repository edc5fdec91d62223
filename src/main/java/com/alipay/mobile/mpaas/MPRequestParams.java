/*
 * Holds the options of one location request, built once through the nested Builder and changeable
 * afterwards through plain setters. A caller chains Builder setters, then build() passes the
 * builder to the private constructor, which copies each of the fourteen builder fields into the
 * new instance. Later changes to the builder do not reach an instance that is already built. The
 * getReGeoLevel/getReGeoCodeLevel pair, and its two setters, read and write the same field.
 */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.util.concurrent.TimeUnit;

public class MPRequestParams {
    private boolean highAccuracy;

    /**
     * TimeUnit turns 30 s into 30000 ms. The constructor then assigns builder.cacheTime, so a
     * built instance holds whatever the builder held: 0 unless Builder.cacheTime was called.
     */
    private long cacheTime = TimeUnit.SECONDS.toMillis(30L);

    /**
     * 31 s becomes 31000 ms; like cacheTime, the constructor replaces it with builder.overTime.
     */
    private long overTime = TimeUnit.SECONDS.toMillis(31L);

    private boolean needAddress = true;

    private String bizType;

    private boolean needSpeed;

    /**
     * 是否为H5请求
     */
    private boolean isH5 = false;

    /**
     * 是否进行wifi扫描
     */
    private boolean wifiScan = false;

    /**
     * 是否从高德地图APP获取地理位置信息
     * 默认为false
     */
    private boolean locationFromAmapApp = false;

    /**
     *  请求rule
     */
    private int mRequestRule = 0;

    /**
     * 逆地理编码级别
     */
    private int mReGeoCodeLevel;

    private LBSLocation LBSLocation;

    private float minDistance;

    /**
     * 定位回调时间间隔
     */
    private int callbackInterval = 0;


    /**
     * Only reached from Builder.build(). Field initializers run first, then each assignment below
     * overwrites them with the builder's value. For any option the caller never set, that value is
     * the builder's Java default (false, 0, 0f or null).
     */
    private MPRequestParams(Builder builder) {
        highAccuracy = builder.highAccuracy;
        cacheTime = builder.cacheTime;
        overTime = builder.overTime;
        needAddress = builder.needAddress;
        bizType = builder.bizType;
        needSpeed = builder.needSpeed;
        isH5 = builder.isH5;
        wifiScan = builder.wifiScan;
        locationFromAmapApp = builder.locationFromAmapApp;
        minDistance = builder.minDistance;
        mRequestRule = builder.mRequestRule;
        // The builder calls this option reGeoLevel; it lands in mReGeoCodeLevel, which
        // getReGeoLevel and getReGeoCodeLevel both return.
        mReGeoCodeLevel = builder.reGeoLevel;
        // Only the reference is copied, so the built instance and the builder point to the same
        // LBSLocation object.
        LBSLocation = builder.LBSLocation;
        callbackInterval = builder.callbackInterval;
    }

    /**
     * Each call returns a fresh Builder with every option at its Java default; this is the only
     * way to reach the private constructor.
     */
    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public int getRequestRule() {
        return mRequestRule;
    }

    /**
     * Setters let an instance change after build(). None of them checks its argument, so any int,
     * negative included, is stored as given.
     */
    public void setRequestRule(int mRequestRule) {
        this.mRequestRule = mRequestRule;
    }

    public int getReGeoCodeLevel() {
        return mReGeoCodeLevel;
    }

    public void setReGeoCodeLevel(int mReGeoCodeLevel) {
        this.mReGeoCodeLevel = mReGeoCodeLevel;
    }

    public LBSLocation getLBSLocation() {
        return LBSLocation;
    }

    public void setLBSLocation(LBSLocation mLBSLocation) {
        this.LBSLocation = mLBSLocation;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /**
     * Alias of getReGeoCodeLevel; both return mReGeoCodeLevel.
     */
    public int getReGeoLevel() {
        return mReGeoCodeLevel;
    }

    public void setReGeoLevel(int reGeoLevel) {
        this.mReGeoCodeLevel = reGeoLevel;
    }

    public int getCallbackInterval() {
        return callbackInterval;
    }

    public void setCallbackInterval(int callbackInterval) {
        this.callbackInterval = callbackInterval;
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * cacheTime has a long and an int overload that both store the same field. An int argument
     * picks this overload and is widened, so setCacheTime(5000) stores 5000L either way.
     */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getOverTime() {
        return overTime;
    }

    /**
     * Same overload pair as setCacheTime: int and long arguments end up in the same long field.
     */
    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isNeedSpeed() {
        return needSpeed;
    }

    public void setNeedSpeed(boolean needSpeed) {
        this.needSpeed = needSpeed;
    }

    public boolean isH5() {
        return isH5;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public boolean isLocationFromAmapApp() {
        return locationFromAmapApp;
    }

    public void setLocationFromAmapApp(boolean locationFromAmapApp) {
        this.locationFromAmapApp = locationFromAmapApp;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * Each setter stores its argument and returns this so calls chain. The class holds no locks.
     * build() can be called more than once, and each call yields a separate MPRequestParams from
     * the current values.
     */
    public static final class Builder {
        /**
         * Unlike the outer class, these fields have no initializers, so cacheTime, overTime and
         * needAddress start here at 0, 0 and false.
         */
        private boolean highAccuracy;
        private long cacheTime;
        private long overTime;
        private boolean needAddress;
        private String bizType;
        private boolean needSpeed;
        private boolean isH5;
        private boolean wifiScan;
        private boolean locationFromAmapApp;
        private float minDistance;
        private int mRequestRule;
        private int reGeoLevel;
        private int callbackInterval;
        private LBSLocation LBSLocation;

        private Builder() {
        }

        public final MPRequestParams build() {
            return new MPRequestParams(this);
        }

        public final Builder highAccuracy(boolean val) {
            highAccuracy = val;
            return this;
        }

        public final Builder cacheTime(long val) {
            cacheTime = val;
            return this;
        }

        public final Builder overTime(long val) {
            overTime = val;
            return this;
        }

        public final Builder needAddress(boolean val) {
            needAddress = val;
            return this;
        }

        public final Builder bizType(String val) {
            bizType = val;
            return this;
        }

        public final Builder needSpeed(boolean val) {
            needSpeed = val;
            return this;
        }

        public final Builder isH5(boolean val) {
            isH5 = val;
            return this;
        }

        public final Builder wifiScan(boolean val) {
            wifiScan = val;
            return this;
        }

        public final Builder locationFromAmapApp(boolean val) {
            locationFromAmapApp = val;
            return this;
        }

        public final Builder minDistance(float val) {
            minDistance = val;
            return this;
        }

        public final Builder mRequestRule(int val) {
            mRequestRule = val;
            return this;
        }

        public final Builder LBSLocation(LBSLocation val) {
            LBSLocation = val;
            return this;
        }

        /**
         * Feeds mReGeoCodeLevel of the built object.
         */
        public final Builder reGeoLevel(int val) {
            reGeoLevel = val;
            return this;
        }

        public final Builder callbackInterval(int val) {
            callbackInterval = val;
            return this;
        }
    }
}
