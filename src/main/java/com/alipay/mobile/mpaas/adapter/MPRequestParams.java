/*
 * Holds location request options for callers of the adapter package and converts them into
 * com.alipay.mobile.mpaas.MPRequestParams through convert. Builder setters fill a Builder, and
 * build() copies its fields into a new instance. convert reads every option back out and replays
 * it through the other type's builder. Here the Builder fields start with the same values as the
 * outer fields, so an option never set keeps its default through both build() and convert.
 */
package com.alipay.mobile.mpaas.adapter;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.util.concurrent.TimeUnit;

/**
 * 请求参数
 */
public class MPRequestParams {
    private boolean highAccuracy;

    /**
     * 30 s as 30000 ms. Builder.cacheTime starts at the same value, so a built instance keeps
     * 30000 when cacheTime is never called.
     */
    private long cacheTime = TimeUnit.SECONDS.toMillis(30L);

    /**
     * 31000 ms; Builder.overTime starts at the same value.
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
    private int reGeoLevel;

    private LBSLocation LBSLocation;

    private float minDistance;

    /**
     * 定位回调时间间隔
     */
    private int callbackInterval = 0;


    /**
     * Called only by Builder.build(); copies each of the fourteen builder fields. The builder's
     * field is spelled locationFromAmapAPP, while this one is locationFromAmapApp.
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
        locationFromAmapApp = builder.locationFromAmapAPP;
        minDistance = builder.minDistance;
        mRequestRule = builder.mRequestRule;
        reGeoLevel = builder.reGeoLevel;
        // Reference copy: the instance and the builder share one LBSLocation object.
        LBSLocation = builder.LBSLocation;
        callbackInterval = builder.callbackInterval;
    }

    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public int getRequestRule() {
        return mRequestRule;
    }

    public void setRequestRule(int mRequestRule) {
        this.mRequestRule = mRequestRule;
    }

    /**
     * getReGeoCodeLevel and getReGeoLevel both read reGeoLevel, and their setters are likewise
     * interchangeable.
     */
    public int getReGeoCodeLevel() {
        return reGeoLevel;
    }

    public void setReGeoCodeLevel(int mReGeoCodeLevel) {
        this.reGeoLevel = mReGeoCodeLevel;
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

    public int getReGeoLevel() {
        return reGeoLevel;
    }

    public void setReGeoLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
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
     * The int and long overloads store the same field. setCacheTime(5000) resolves to this int
     * version and is widened to 5000L.
     */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getOverTime() {
        return overTime;
    }

    /**
     * Same int/long overload pair as setCacheTime, for overTime.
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
     * 转换为 com.alipay.mobile.mpaas 包中的请求参数
     */
    public static com.alipay.mobile.mpaas.MPRequestParams convert(MPRequestParams params) {
        // Replays every option into a new builder of the other type and builds it. params must be
        // non-null, or the first call throws NullPointerException. Private fields are read
        // directly, which Java allows within the same class. The target Builder's fields have no
        // initializers, so every option is passed explicitly, and a default cacheTime of 30000
        // arrives as 30000, not 0. The LBSLocation reference is handed over, so both objects share
        // it; other later setter changes on params do not reach the result.
        return com.alipay.mobile.mpaas.MPRequestParams.newMPRequestParams().highAccuracy(params.isHighAccuracy())
                .cacheTime(params.getCacheTime()).overTime(params.getOverTime()).needAddress(params.needAddress)
                .bizType(params.bizType).needSpeed(params.needSpeed).isH5(params.isH5).wifiScan(params.wifiScan)
                .locationFromAmapApp(params.locationFromAmapApp).minDistance(params.minDistance)
                .mRequestRule(params.getRequestRule()).reGeoLevel(params.getReGeoLevel())
                .callbackInterval(params.callbackInterval).LBSLocation(params.getLBSLocation()).build();
    }

    /**
     * Each setter stores its value and returns this for chaining. build() may be called
     * repeatedly, and each call produces a separate instance from the current values.
     */
    public static final class Builder {
        private boolean highAccuracy;
        private long cacheTime = TimeUnit.SECONDS.toMillis(30L);
        private long overTime = TimeUnit.SECONDS.toMillis(31L);
        private boolean needAddress = true;
        private String bizType;
        private boolean needSpeed;
        private boolean isH5 = false;
        private boolean wifiScan = false;
        /**
         * Spelled with APP, but set by locationFromAmapApp(...) and copied into the outer
         * locationFromAmapApp by the constructor.
         */
        private boolean locationFromAmapAPP = false;
        private float minDistance;
        private int mRequestRule = 0;
        private int reGeoLevel;
        private int callbackInterval = 0;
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
            locationFromAmapAPP = val;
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
         * Ends up in reGeoLevel of the built object, read back by both getReGeoLevel and
         * getReGeoCodeLevel.
         */
        public final Builder reGeoLevel(int val) {
            reGeoLevel = val;
            return this;
        }

        /**
         * No range check: the int is passed on unchanged, and 0 is its starting value.
         */
        public final Builder callbackInterval(int val) {
            callbackInterval = val;
            return this;
        }
    }
}
