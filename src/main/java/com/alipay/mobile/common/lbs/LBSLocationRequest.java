/*
 * Plain request holder with no validation or copying. Setters store values as given, and each
 * field is read back through its getter.
 */
package com.alipay.mobile.common.lbs;

import android.os.Handler;

import java.util.Map;

/**
 * 定位请求参数，由代理类填好后交给 LBSLocationManagerService。
 * 未设置时为单次定位；mCallBackHandler 为空时回调在结果所在线程直接执行。
 */
public class LBSLocationRequest {
    private String bizType;
    /**
     * Cache window in milliseconds, compared with the fix age in
     * LBSCommonUtil.filterLastKnownLocation. The default of 0, or any negative value, turns that
     * filter off.
     */
    private long cacheTimeInterval;
    private long callbackInterval;
    private long timeOut;
    private int reGeoLevel;
    private int requestRule;
    private boolean isHighAccuracy;
    private boolean needAddress;
    private boolean needSpeed;
    /**
     * The only field with a non-default starting value. Every other field begins at 0, false or
     * null.
     */
    private boolean onceLocation = true;
    private Map<String, Object> extraInfo;
    private LBSLocation location;
    private Handler mCallBackHandler;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getCacheTimeInterval() {
        return cacheTimeInterval;
    }

    public void setCacheTimeInterval(long cacheTimeInterval) {
        this.cacheTimeInterval = cacheTimeInterval;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    public void setCallbackInterval(long callbackInterval) {
        this.callbackInterval = callbackInterval;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public int getReGeoLevel() {
        return reGeoLevel;
    }

    public void setReGeoLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
    }

    public int getRequestRule() {
        return requestRule;
    }

    public void setRequestRule(int requestRule) {
        this.requestRule = requestRule;
    }

    public boolean isHighAccuracy() {
        return isHighAccuracy;
    }

    public void setIsHighAccuracy(boolean isHighAccuracy) {
        this.isHighAccuracy = isHighAccuracy;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedSpeed() {
        return needSpeed;
    }

    public void setNeedSpeed(boolean needSpeed) {
        this.needSpeed = needSpeed;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        // The map is stored by reference, so later changes by the caller show through in the
        // request.
        this.extraInfo = extraInfo;
    }

    public LBSLocation getLocation() {
        return location;
    }

    public Handler getmCallBackHandler() {
        return mCallBackHandler;
    }

    public void setmCallBackHandler(Handler callBackHandler) {
        this.mCallBackHandler = callBackHandler;
    }
}
